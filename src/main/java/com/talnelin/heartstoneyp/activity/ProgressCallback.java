/*
 * Handler callback that updates the player overlay. Codes 1 and 2 both hide the danmaku view; 1
 * also shows the overlay, while 2 hides the controls. Code 3 refreshes the position text and seek
 * bar from currentPosition, and any other code hides the controls. It returns false, so the
 * handler's own handleMessage still runs afterward.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 进度更新接口实现类
 */
class ProgressCallback implements Handler.Callback {

	/**
	 * 外部类实例（播放器活动）
	 */
	final PlayerActivity activity;

	/**
	 * 构造方法，初始化外部活动实例
	 * 
	 * @param activity
	 *            当前播放器活动
	 */
	ProgressCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.setOverlayVisible(true);
			activity.danmakuView.setVisibility(View.GONE);
			break;
		case 2:
			activity.hideControlView();
			activity.danmakuView.setVisibility(View.GONE);
			break;
		case 3:
			// currentPosition is treated as milliseconds: 3725000 gives 3725 s, which is 1 h, 2
			// min and 5 s, shown as 01:02:05.
			activity.totalSeconds = (int) (activity.currentPosition / 1000);
			activity.hours = activity.totalSeconds / 3600;
			activity.minutes = (activity.totalSeconds - activity.hours * 3600) / 60;
			activity.seconds = activity.totalSeconds - activity.hours * 3600 - activity.minutes * 60;
			activity.positionTextView.setText((activity.hours < 10 ? "0" : "") + activity.hours + ":" + (activity.minutes < 10 ? "0" : "") + activity.minutes + ":" + (activity.seconds < 10 ? "0" : "") + activity.seconds);
			activity.seekBar.setProgress((int) activity.currentPosition);
			break;
		default:
			activity.hideControlView();
			break;
		}
		return false;
	}

}
