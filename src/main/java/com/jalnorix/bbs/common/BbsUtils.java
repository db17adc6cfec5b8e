/*
 * Static helpers that open forum screens and show toasts, each started from the caller's Context.
 */
package com.jalnorix.bbs.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnorix.bbs.ui.LoginActivity;
import com.jalnorix.bbs.util.ToastUtils;

public class BbsUtils {

	public static void startLogin(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/**
	 * 打开用户主页；userId 为 0 时为登录用户
	 */
	public static void openUserCenter(Context context, int userId) {
		// A userId of 0 means the logged-in user, so loginUser must be set before calling with 0.
		if (userId == 0) userId = BbsConfig.loginUser.Id;
		// The profile opens as a web address, e.g. apiBaseUrl + "/User/42", for whatever app
		// handles VIEW intents.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BbsConfig.apiBaseUrl + "/User/" + userId)));
	}

	public static void showToast(Context context, String message) {
		ToastUtils.show(context, message);
	}
}
