package com.b.a;

import android.app.Activity;

/**
 * Stand-in: BaseActivity.setContentView hands each activity to this obfuscated library class,
 * which could not be identified or obtained. It does nothing, so the screens run without it.
 */
public class e {
	public static void a(Activity activity) {
	}
}
