/*
 * Runnable that dismisses the activity's mode popup when it runs, reaching the activity through
 * the listener's activity field.
 */
package com.talnelin.heartstoneyp.activity;

/**
 * 模式弹窗显示 5 秒后自动关闭
 */
class ModePopupTimeoutTask implements Runnable {
	final ControlClickListener listener;

	ModePopupTimeoutTask(ControlClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.modePopup.dismiss();
	}
}
