/*
 * Overlay view that redraws itself every 40 ms while not paused, reading the playback position
 * from the PlayerVideoView and comments from the list passed to setSource. Each comment is drawn
 * for SHOW_TIME after its time, sliding linearly from the right edge until it is fully past the
 * left. setSource must be called before the first draw; pauseDanmaku lets the redraw loop lapse
 * and resumeDanmaku restarts it.
 */
package com.talnelin.heartstoneyp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talnelin.heartstoneyp.bean.Danmaku;

import java.util.List;

/**
 * 弹幕层：按视频的播放位置，让弹幕从右向左飘过视频
 */
public class DanmakuView extends View {
	/** 一条弹幕飘过屏幕的时间（毫秒） */
	private static final int SHOW_TIME = 5000;
	private final Paint paint = new Paint();
	private PlayerVideoView videoView;
	private List<Danmaku> danmakuList;
	private boolean paused = true;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		// 18 is scaled by display density, so the text has the same physical size on every screen.
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setSource(PlayerVideoView videoView, List<Danmaku> danmakuList) {
		this.videoView = videoView;
		this.danmakuList = danmakuList;
	}

	public void hideDanmaku() {
		setVisibility(INVISIBLE);
	}

	public void showDanmaku() {
		setVisibility(VISIBLE);
	}

	public void pauseDanmaku() {
		paused = true;
	}

	public void resumeDanmaku() {
		paused = false;
		invalidate();
	}

	/** 开始显示这个视频的弹幕 */
	public void loadDanmaku(String videoId) {
		resumeDanmaku();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long position = videoView.getCurrentPosition();
		float lineHeight = paint.getTextSize() * 1.5f;
		for (int i = 0; i < danmakuList.size(); i++) {
			Danmaku danmaku = danmakuList.get(i);
			long age = position - danmaku.time;
			if (age >= 0 && age < SHOW_TIME) {
				// Example: width 1000, text 200 wide, age 2500 gives x = 1000 - 1200 * 2500 / 5000
				// = 400; at age 5000 it would reach -200, just off screen.
				float x = getWidth() - (getWidth() + paint.measureText(danmaku.text)) * age / SHOW_TIME;
				// Rows cycle through five lines by list index, not by time, so which line a
				// comment uses depends on the list order.
				canvas.drawText(danmaku.text, x, lineHeight * (i % 5 + 1), paint);
			}
		}
		if (!paused) postInvalidateDelayed(40);
	}
}
