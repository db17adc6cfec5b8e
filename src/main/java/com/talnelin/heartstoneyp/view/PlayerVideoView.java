/*
 * SurfaceView wrapper around one MediaPlayer that loads a URL asynchronously, sizes itself to 16:9
 * or fills its space, and reports state to a PlayerEventListener. play resets the player and
 * prepares the new source; whether playback then starts depends on the started flag set by
 * startPlay. pause, resume and completion update the play icon through the listener. The listener
 * must be set before play or any playback call, since every path calls it without a null check.
 */
package com.talnelin.heartstoneyp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talnelin.heartstoneyp.listener.PlayerEventListener;

import java.io.IOException;

/**
 * 视频层：用 MediaPlayer 播放一个地址，播放事件交给 PlayerEventListener
 */
public class PlayerVideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private final MediaPlayer player = new MediaPlayer();
	private PlayerEventListener listener;
	private boolean completed;
	/** 开始播放后，换格式准备好时自动继续 */
	private boolean started;
	/** 0 为 16:9，1 为铺满 */
	private int ratio;

	public PlayerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setPlayerEventListener(PlayerEventListener listener) {
		this.listener = listener;
	}

	public void play(String url) {
		completed = false;
		player.reset();
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException e) {
			// -4 is sent when setting the data source fails; onError sends -3 for errors
			// MediaPlayer reports later.
			listener.onResultError(-4);
		}
	}

	public void startPlay() {
		started = true;
		resume();
	}

	public void pause() {
		player.pause();
		// Icon type 1 is sent on pause and on completion, 0 on resume.
		listener.setPlayIcon(1);
		listener.onDanmakuHidden();
	}

	public void resume() {
		completed = false;
		player.start();
		listener.setPlayIcon(0);
	}

	public void seekTo(int position) {
		player.seekTo(position);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getVideoDuration() {
		return player.getDuration();
	}

	public void release() {
		player.release();
	}

	public void setVideoRatio(int ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		if (ratio == 0) {// 16:9，放在屏幕内
			// Example: a 1920x1200 space gives 17280 < 19200, so height becomes 1920 * 9 / 16 =
			// 1080; a 2000x900 space gives width 900 * 16 / 9 = 1600.
			if (width * 9 > height * 16) {
				width = height * 16 / 9;
			} else {
				height = width * 9 / 16;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// started is never reset, so after the first startPlay every later play call, such as a
		// format switch, begins as soon as it is prepared.
		if (started) mp.start();
		listener.onPrepared();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		listener.setPlayIcon(1);
		listener.onDanmakuHidden();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		listener.onResultError(-3);
		// Returning true tells MediaPlayer the error was handled, so onCompletion is not called
		// after it.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player has nowhere to draw until the surface exists, so the display is attached here
		// rather than in play.
		player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
