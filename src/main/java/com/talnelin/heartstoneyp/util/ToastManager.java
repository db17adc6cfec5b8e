/*
 * Process-wide singleton that remembers the last Toast it showed, so each show cancels the
 * previous message before displaying the next one.
 */
package com.talnelin.heartstoneyp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast
 */
public class ToastManager {
	private static final ToastManager instance = new ToastManager();
	private Toast toast;

	public static ToastManager getInstance() {
		return instance;
	}

	public void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public void show(Context context, String message) {
		cancel();
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void cancel() {
		if (toast != null) toast.cancel();
		// Clearing the field makes a second cancel, or a cancel before any show, do nothing.
		toast = null;
	}
}
