/*
 * Thin wrapper that sends toast messages through the shared ToastManager instance.
 */
package com.jalnorix.bbs.util;

import android.content.Context;

import com.talnelin.heartstoneyp.util.ToastManager;

public class ToastUtils {

	public static void show(Context context, String message) {
		ToastManager.getInstance().show(context, message);
	}
}
