/*
 * Turns touch gestures on the player into seeking and volume changes by writing into
 * PlayerActivity's fields. onDown marks the start of a gesture, and the first onScroll after it
 * locks the direction (1 horizontal, 2 vertical) for the rest of the gesture. Horizontal scrolls
 * move seekPosition and call onStartTrackingTouch with the seek bar. Vertical scrolls that start
 * in the right third of the screen step the music stream volume.
 */
package com.talnelin.heartstoneyp.activity;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.liux.app.R;

/**
 * 手势事件监听器
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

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
	GestureListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		activity.isScrollStart = true;
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The direction is chosen only on the first scroll after onDown, and ties count as
		// horizontal; later events keep it even if the finger turns.
		if (activity.isScrollStart) {
			// 横向滚动
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				activity.scrollDirection = 1;
			}
			// 竖向滚动
			else {
				activity.scrollDirection = 2;
			}
		}
		if (activity.scrollDirection == 1) {
			// 横向滚动
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				activity.volumeLayout.setVisibility(View.INVISIBLE);
				// seekPosition is clamped to 0..duration before this event's change is added.
				if (activity.seekPosition <= 0) {
					activity.seekPosition = 0;
				}
				if (activity.seekPosition > activity.videoView.getVideoDuration()) {
					activity.seekPosition = (int) activity.videoView.getVideoDuration();
				}
				// distanceX is the previous x minus the current x, so a negative value means a
				// drag to the right, which moves forward; each pixel counts 250, so a 4 px drag
				// right adds 1000.
				if (distanceX < 0) {
					activity.seekPosition += Math.abs(distanceX) * 250;
				} else {
					activity.seekPosition -= Math.abs(distanceX) * 250;
				}
				activity.onStartTrackingTouch(activity.seekBar);
			}
		} else if (activity.scrollDirection == 2) {
			// With screenWidth 1080, the gesture must start at an x above 720.
			if ((e1.getX() > activity.screenWidth / 3 * 2) && (e1.getX() < activity.screenWidth)) {
				// 竖向滑动调节音量
				if (Math.abs(distanceY) > Math.abs(distanceX)) {
					activity.volumeLayout.setVisibility(View.VISIBLE);
					activity.currentVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// 判断是上滑还是下滑还是滑动幅度不大
					if (Math.abs(distanceY) > Math.abs(distanceX)) {
						// 上滑
						if (distanceY >= activity.getStepSize(activity.getApplicationContext(), 2)) {
							if (activity.currentVolume < activity.maxVolume) {
								// 滑动的跨度大于2时，调节一格；否则不调节
								activity.currentVolume += 1;
							}
							// 调节小喇叭
							activity.volumeImage.setImageResource(R.drawable.souhu_player_volume);
						}// 下滑
						else if (distanceY <= -activity.getStepSize(activity.getApplicationContext(), 2) && activity.currentVolume > 0) {
							// 滑动的跨度大于2时，调节一格；否则不调节
							activity.currentVolume -= 1;
							// 如果音量为0，调节小喇叭
							if (activity.currentVolume == 0) {
								activity.volumeImage.setImageResource(R.drawable.souhu_player_silence);
							}
						}

					}
					// 设置音量进度框显示进度
					// Integer percent: volume 7 of a maximum of 15 gives 46%.
					activity.volumeText.setText(activity.currentVolume * 100 / activity.maxVolume + "%");
					// 设置实际音量
					activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.currentVolume, 0);
				}
			}
		}
		// Cleared after every scroll, so only the first event of a gesture sets the direction.
		activity.isScrollStart = false;
		return false;
	}

}
