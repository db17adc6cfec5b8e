/*
 * Mutable record of one comment's text and timing, filled by DanmakuLoader and drawn by
 * DanmakuView.
 */
package com.talnelin.heartstoneyp.bean;

/**
 * 一条弹幕：time 为出现时的播放位置（毫秒）
 */
public class Danmaku {
	public int time;
	public String text;
}
