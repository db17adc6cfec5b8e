/*
 * Handles player status messages for PlayerActivity and drops all of them once isExiting is set.
 * Code -4 retries the server parse until parseRetryCount reaches 2 and then gives up. Code 2
 * starts danmaku loading and notes it in the info text. Codes -2, -1 and any others do nothing.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

import com.liux.app.R;
import com.jalnorix.bbs.util.ToastUtils;

/**
 * 播放器消息处理类
 */
class PlayerMessageHandler extends Handler {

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
	PlayerMessageHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.isExiting) {
			return;
		}
		switch (msg.what) {
		case -4:
			// This path leaves parseRetryCount unchanged and exits through onBackPressed.
			if (activity.parseRetryCount >= 2) { // 第二次尝试播放失败,结束活动
				ToastUtils.show(activity, "视频解析失败");
				activity.releasePlayer();
				activity.onBackPressed();
			} else {// 尝试第二次播放
				activity.formatIndex = 0;
				activity.parseVideo("服务器解析", "服务器解析");
				activity.parseRetryCount++;
			}
			return;
		case -2:
			break;
		case -1:
			break;
		case 2:
			// The loader runs only while the list is still empty.
			if (activity.danmakuList.size() == 0) {
				activity.danmakuLoader.load(-1);
			}
			activity.infoText = activity.infoText + activity.getString(R.string.info_Notification_Danmakuing);
			activity.infoTextView.setText(activity.infoText);
			// With video info, danmaku loads only if its id is non-null, and then uses videoId;
			// with no video info, a fixed id string is used.
			if (activity.videoInfo != null) {
				if (activity.videoInfo.getId() != null) {
					activity.danmakuView.loadDanmaku(activity.videoId);
				}
			} else {
				activity.danmakuView.loadDanmaku("10000000000");
			}
			break;
		default:
			break;

		}
	}

}
