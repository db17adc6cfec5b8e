/*
 * Activity base that exposes itself through a public Context field. The field is set in onCreate
 * and is null before onCreate runs.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
