/*
 * Click handler shared by the player's control views. It dispatches on the clicked view's id and
 * changes PlayerActivity's state directly: control visibility, brightness level, the info panel,
 * play and pause, ratio mode, danmaku visibility and the mode popup. Every click first resets
 * hideCountdown to 10; clicks on the video, danmaku, content layer, file name and progress views
 * do nothing else.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.view.View;

import com.liux.app.R;

/**
 * 播放器控制栏事件监听器
 */
class ControlClickListener implements View.OnClickListener {

	/**
	 * 外部类(播放器活动)实例
	 */
	final PlayerActivity activity;

	/**
	 * 构造方法，初始化外部类(播放器活动)实例
	 * 
	 * @param activity
	 *            当前播放器活动
	 */
	ControlClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Set before the id check, so even clicks that are otherwise ignored reset the countdown.
		activity.hideCountdown = 10;
		if (v.getId() == R.id.controlView) { // 控制层
			if (!activity.isControlVisible) {
				// Only shows the controls; a click while they are already visible does nothing
				// beyond the countdown reset.
				activity.showControlView();
			}
		} else if ((v.getId() == R.id.videoView) || (v.getId() == R.id.danmakuView) || (v.getId() == R.id.contentLayer)) { // 视频层和弹幕层
		} else if (v.getId() == R.id.button_Back) { // 返回按钮
			activity.onBackPressed();
		} else if (v.getId() == R.id.text_Video_Name) { // 播放文件名
		} else if (v.getId() == R.id.button_Video_Brightness) { // 亮度调节按钮
			// Cycles through levels 0 to 3: from 3 the value becomes 4 and wraps to 0.
			activity.brightnessLevel++;
			if (activity.brightnessLevel > 3) {
				activity.brightnessLevel = 0;
			}
			activity.applyBrightness(activity.brightnessLevel);
		} else if ((v.getId() == R.id.text_Video_Position) || (v.getId() == R.id.seekBar) || (v.getId() == R.id.text_Video_Duration)) { // 进度相关

		} else if (v.getId() == R.id.button_Video_Info) { // 视频信息按钮
			if (activity.infoLayout.getVisibility() == View.VISIBLE) {
				activity.infoLayout.setVisibility(View.GONE);
			} else {
				activity.infoLayout.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.button_Danmaku_Post) { // 弹幕发送按钮
			activity.openDanmakuEditor();
			activity.showSoftKeyboard();
		} else if (v.getId() == R.id.button_Video_Pause) { // 暂停按钮
			activity.setPaused(true);
			activity.pauseButton.setVisibility(View.INVISIBLE);
			activity.playButton.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.button_Video_Play) { // 继续按钮
			// A finished video is replayed first, then resumePlay runs in both cases; the buttons
			// swap so only one of play and pause is visible.
			if (activity.videoView.isCompleted()) {
				activity.replay();
			}
			activity.resumePlay();
			activity.pauseButton.setVisibility(View.VISIBLE);
			activity.playButton.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.button_Video_Ratio) { // 比例按钮
			// Toggles between ratio modes 0 and 1.
			activity.ratioMode++;
			if (activity.ratioMode > 1) {
				activity.ratioMode = 0;
			}
			activity.videoView.setVideoRatio(activity.ratioMode);
		} else if (v.getId() == R.id.button_Danmaku_Off) { // 弹幕关闭按钮
			activity.danmakuView.hideDanmaku();
			activity.danmakuOffButton.setVisibility(View.GONE);
			activity.danmakuOnButton.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.button_Danmaku_On) { // 弹幕打开按钮
			activity.danmakuView.showDanmaku();
			activity.danmakuOffButton.setVisibility(View.VISIBLE);
			activity.danmakuOnButton.setVisibility(View.GONE);
		} else if (v.getId() == R.id.button_Video__Moshi) {// 模式按钮
			// The popup is built before it is shown under the mode button, offset 20 px right and
			// 20 px up. A new Handler is stored on the activity, and a ModePopupTimeoutTask is
			// posted to run after 5000 ms.
			activity.initModePopup();
			View modeButton = activity.findViewById(R.id.button_Video__Moshi);
			activity.modePopup.showAsDropDown(modeButton, 20, -20);
			activity.popupHandler = new Handler();
			activity.popupHandler.postDelayed(new ModePopupTimeoutTask(this), 5000);
		}
	}

}
