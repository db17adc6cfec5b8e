package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.db.entity.User;

/**
 * Stand-in for the BBS sign-in service, which is not rebuilt: its button signs in as the stub
 * server's one local user (stub-data.json "localUser") and closes.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("登录");
		button.setOnClickListener(this);
		setContentView(button);
	}

	@Override
	public void onClick(View v) {
		BbsConfig.loginUser = new User();
		BbsConfig.loginUser.Id = 3;
		BbsConfig.loginUser.Nickname = "Local player";
		BbsConfig.isLoggedIn = true;
		finish();
	}
}
