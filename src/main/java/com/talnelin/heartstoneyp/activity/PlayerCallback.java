/*
 * Receives player events and acts on PlayerActivity: back requests, errors, danmaku pausing, the
 * play icon and preparation. Error codes -3 and -4 step formatIndex down to retry with the next
 * lower format. When no format is left, or for any other code, it falls back to parseVideo,
 * tracked by parseRetryCount; once that count reaches 2 it shows a failure toast, releases the
 * player and finishes.
 */
package com.talnelin.heartstoneyp.activity;

import com.liux.app.R;
import com.jalnorix.bbs.util.ToastUtils;
import com.talnelin.heartstoneyp.listener.PlayerEventListener;

/**
 * 播放器事件回调接口实现类
 */
class PlayerCallback implements PlayerEventListener {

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
	PlayerCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackRequested() {
		activity.onBackPressed();
	}

	@Override
	public final void onResultError(int what) {
		switch (what) {
		case -4:
		case -3:
			// formatIndex counts down through formatNames: from 2 the retries use 1 and then 0, or
			// go straight to 0 when skipMiddleFormat is set; reaching -1 means every format has
			// failed.
			activity.formatIndex--;
			if (activity.formatIndex == -1) {
				activity.setResult(what);
				// The counter is reset before finishing; otherwise parseVideo runs again with
				// formatIndex back at 0.
				if (activity.parseRetryCount >= 2) {// 第二次尝试播放失败,结束活动
					activity.parseRetryCount = 0;
					ToastUtils.show(activity, "视频解析失败");
					activity.releasePlayer();
					activity.finish();
				} else {// 尝试第二次播放
					activity.formatIndex = 0;
					activity.parseVideo("服务器解析", "服务器解析");
					activity.parseRetryCount++;
				}
				return;
			} else if (activity.formatIndex == 1 && activity.skipMiddleFormat) {
				activity.formatIndex--;
			}
			// Before the first preparation the retry note is appended to the info text; after it,
			// a toast is shown instead.
			if (!activity.isPrepared) {
				activity.infoText = activity.infoText + activity.getString(R.string.info_Play_Retry) + String.format(activity.getString(R.string.info_Play_Format), activity.formatNames[activity.formatIndex]);
				activity.infoTextView.setText(activity.infoText);
			} else {
				activity.showToast("解码失败！" + String.format(activity.getString(R.string.info_Play_Format), activity.formatNames[activity.formatIndex]));
			}
			activity.retryPlay();
			return;
		default:
			break;
		}
		activity.setResult(what);
		if (activity.parseRetryCount >= 2) {// 第二次尝试播放失败,结束活动
			activity.parseRetryCount = 0;
			ToastUtils.show(activity, "视频解析失败");
			activity.releasePlayer();
			activity.finish();
		} else {// 尝试第二次播放
			activity.formatIndex = 0;
			activity.parseVideo("服务器解析", "服务器解析");
			activity.parseRetryCount++;
		}
		return;
	}

	@Override
	public final void onDanmakuHidden() {
		activity.danmakuView.pauseDanmaku();
	}

	@Override
	public final void setPlayIcon(int type) {
		switch (type) {
		case 1:
			// Type 1 shows the play image; any other value shows the pause image.
			activity.setPlayButtonImage(R.drawable.ic_media_play);
			break;
		default:
			activity.setPlayButtonImage(R.drawable.ic_media_pause);
			break;
		}
	}

	@Override
	public final void onPrepared() {
		// Only the first onPrepared hides the loading view and starts playback and progress
		// updates; every call hides the controls and resumes danmaku.
		if (!activity.isPrepared) {
			activity.isPrepared = true;
			activity.hideLoadingView();
			activity.videoView.startPlay();
			activity.startProgressUpdate();
		}
		activity.hideControlView();
		activity.danmakuView.resumeDanmaku();
	}

}
