/*
 * Drives PlayerActivity under Robolectric against the stub server. ShadowMediaPlayer supplies fake
 * media, and its create listener keeps the shadow of the latest player. open() waits until the
 * video info has been parsed and then idles through preparation. The tests cover launching from an
 * article, controls and gestures, and the fallback when streams fail.
 */
package com.talnelin.heartstoneyp.activity;

import static com.liux.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnorix.demo.app.ui.DemoArticleActivity;
import com.liux.app.R;
import com.liux.app.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	static final String VIDEO = "http://www.portal.example/video/2001.html";
	static final String MEDIA = "http://media.video.example/";
	PlayerActivity activity;
	ShadowMediaPlayer player;

	@Before
	public void start() throws Exception {
		StubServer.start();
		// Every data source reports a 60 000 ms duration and a 500 ms prepare delay unless a test
		// registers its own MediaInfo.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 500));
		// The field is overwritten on each creation, so after a format switch it refers to the
		// newest player.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	void open(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		// videoInfo is set only once the parse request answers; the 500 ms idle then covers the
		// prepare delay.
		waitFor(() -> activity.videoInfo != null);
		idle(500);
	}

	static void idle(long millis) {
		// idleFor advances the looper's virtual clock and runs the tasks falling due, without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void drag(float x1, float y1, float x2, float y2) {
		// All three events share down time 0, with event times 0, 50 and 100 ms and a single MOVE
		// straight to the end point.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void anArticleWithAVideoOpensThePlayerThatPlaysWithProgressSpeedAndDanmaku() throws Exception {
		Intent intent = new Intent().putExtra("url", "http://www.portal.example/article/1001.html");
		// Without url_video the first menu item stays hidden.
		assertFalse(shadowOf(Robolectric.buildActivity(DemoArticleActivity.class, intent).setup().get()).getOptionsMenu().getItem(0).isVisible());
		DemoArticleActivity article = Robolectric.buildActivity(DemoArticleActivity.class, intent.putExtra("url_video", VIDEO)).setup().get();
		assertTrue(shadowOf(article).getOptionsMenu().getItem(0).isVisible());
		shadowOf(article).clickMenuItem(0);
		// getNextStartedActivity returns the intent fired by the menu click, so the player opens
		// as the app would launch it.
		open(shadowOf(article).getNextStartedActivity());
		assertEquals(toDataSource(MEDIA + "2001/1080p.mp4"), player.getDataSource());
		// The traffic counter goes from 0 to 300 × 1024 bytes over one virtual second, which the
		// speed view must show as 300kb/s. The two 1 s idles move playback to 00:00:02.
		ShadowTrafficStats.setTotalRxBytes(0);
		idle(1000);
		ShadowTrafficStats.setTotalRxBytes(300 * 1024);
		idle(1000);
		assertEquals("00:00:02", activity.positionTextView.getText().toString());
		assertEquals("300kb/s", activity.speedTextView.getText().toString());

		click(R.id.button_Danmaku_Post);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("gg");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Two entries means the posted danmaku was appended after the one already loaded for this
		// video.
		waitFor(() -> activity.danmakuList.size() == 2);
		assertEquals("gg", activity.danmakuList.get(1).text);
	}

	@Test
	public void controlsAndDrags() throws Exception {
		open(new Intent().putExtra("url", VIDEO));
		click(R.id.button_Video_Pause);
		assertEquals(State.PAUSED, player.getState());
		click(R.id.button_Video_Play);
		// Idling 60 s plays the 60 s media to its end, after which the play button is visible
		// again.
		idle(60000);
		assertEquals(View.VISIBLE, activity.playButton.getVisibility());
		click(R.id.button_Video_Play);
		// Playing after completion starts from near the beginning, under 1000 ms.
		assertTrue(player.getState() == State.STARTED && player.getCurrentPositionRaw() < 1000);

		click(R.id.button_Video_Ratio);
		int spec = View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY);
		activity.videoView.measure(spec, spec);
		// After the ratio click, the video view given a 640 px square measures 640 tall.
		assertEquals(640, activity.videoView.getMeasuredHeight());
		click(R.id.button_Video_Brightness);
		assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0);
		click(R.id.button_Video_Info);
		assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
		click(R.id.button_Danmaku_Off);
		assertEquals(View.INVISIBLE, activity.danmakuView.getVisibility());
		click(R.id.button_Danmaku_On);
		assertEquals(View.VISIBLE, activity.danmakuView.getVisibility());

		click(R.id.button_Video__Moshi);
		// The mode popup lists formats; its second entry is 720p.
		assertEquals("720p", ((ListView) activity.modePopup.getContentView()).getAdapter().getItem(1));
		// After 5 s of virtual idle the popup has closed on its own.
		idle(5000);
		assertFalse(activity.modePopup.isShowing());
		click(R.id.button_Video__Moshi);
		((ListView) activity.modePopup.getContentView()).performItemClick(null, 0, 0);
		assertEquals(toDataSource(MEDIA + "2001/360p.mp4"), player.getDataSource());

		// A 20 px horizontal drag seeks; the activity's seekPosition must equal the player's
		// pending seek.
		drag(100, 100, 120, 100);
		assertEquals(activity.seekPosition, player.getPendingSeek());
		int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		drag(300, 200, 300, 180);// 屏幕右侧三分之一内上滑
		// A 20 px upward swipe raises the music stream by exactly one step.
		assertEquals(volume + 1, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		idle(2000);
		assertEquals(View.INVISIBLE, activity.volumeLayout.getVisibility());

		click(R.id.button_Back);
		assertTrue(activity.isFinishing());
		// Back finishes the activity and releases the player, leaving it in END.
		assertEquals(State.END, player.getState());
	}

	@Test
	public void aFailingStreamFallsBackSkippingTheMissingFormatThenReparsesTwiceAndCloses() throws Exception {
		// setDataSource on 1080p throws IOException, forcing the activity to fall back.
		ShadowMediaPlayer.addException(toDataSource(MEDIA + "2002/1080p.mp4"), new IOException());
		MediaInfo failing = new MediaInfo(60000, 500);
		failing.scheduleErrorAtOffset(1000, 1, -1004);// 播放 1 秒后解码失败
		// The 360p source raises error what 1 with extra -1004 one second into playback.
		ShadowMediaPlayer.addMediaInfo(toDataSource(MEDIA + "2002/360p.mp4"), failing);
		open(new Intent().putExtra("url", VIDEO.replace("2001", "2002")));// 720p 缺少
		// The first fallback lands on 360p because no 720p exists.
		assertEquals(toDataSource(MEDIA + "2002/360p.mp4"), player.getDataSource());
		// Each poll advances virtual time by 500 ms so the scheduled errors fire; the 10 s limit
		// in waitFor is real time.
		waitFor(() -> {
			idle(500);
			return activity.isFinishing();
		});
		// split with limit -1 keeps trailing empty parts, so length − 1 counts occurrences; 3
		// means the first parse plus two reparses.
		assertEquals(3, activity.infoText.split("服务器解析", -1).length - 1);
		assertEquals("视频解析失败", ShadowToast.getTextOfLatestToast());
	}
}
