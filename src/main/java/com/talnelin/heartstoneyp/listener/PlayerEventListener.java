/*
 * Callbacks PlayerVideoView uses to report errors, completion, preparation and play-icon changes
 * to its host.
 */
package com.talnelin.heartstoneyp.listener;

/**
 * 视频层的播放事件
 */
public interface PlayerEventListener {
	void onBackRequested();

	void onResultError(int what);

	void onDanmakuHidden();

	void setPlayIcon(int type);

	void onPrepared();
}
