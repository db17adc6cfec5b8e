/*
 * Video player screen. loadData asks a parse service about the video page in the "url" extra. The
 * resulting VideoInfo supplies format names and stream URLs, and playback starts at the last
 * format while a DanmakuLoader is made for the video id. While playing, a one-second task reads
 * the position, feeds the seek and speed displays and counts down to hiding the controls. Touches
 * go through a GestureDetector, and one shared click listener serves the control buttons. Most
 * fields are package-private so the helper classes built with this activity can reach them.
 * releasePlayer stops the progress loop, the danmaku and the video before leaving.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.BaseRequest;
import com.liux.app.R;
import com.talnelin.heartstoneyp.bean.Danmaku;
import com.talnelin.heartstoneyp.bean.VideoInfo;
import com.talnelin.heartstoneyp.net.DanmakuLoader;
import com.talnelin.heartstoneyp.net.SpeedStats;
import com.talnelin.heartstoneyp.view.DanmakuView;
import com.talnelin.heartstoneyp.view.PlayerVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放（带弹幕）：extra "url" 为视频页地址
 */
public class PlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	/**
	 * %s receives the video page URL, URL-encoded by formatUrl.
	 */
	public static final String PARSE_URL = "http://parse.video.example/parse?url=%s";
	private final Handler messageHandler = new PlayerMessageHandler(this);
	/**
	 * progressTask also posts itself on this handler, so removing it here stops the loop.
	 */
	private final Handler progressHandler = new Handler(new ProgressCallback(this));
	private final Handler speedHandler = new SpeedHandler(this);
	private final Handler hideHandler = new HideHandler(this);
	private GestureDetector gestureDetector;
	private EditText danmakuEditor;

	/**
	 * Ticks left before the controls hide. progressTask lowers it every second and hides the
	 * controls when it reaches exactly 0, e.g. 10 ticks after it was set to 10.
	 */
	int hideCountdown = 10;
	boolean isControlVisible = true;
	int brightnessLevel;
	int ratioMode;
	View infoLayout;
	View pauseButton;
	View playButton;
	View danmakuOffButton;
	View danmakuOnButton;
	View volumeLayout;
	ImageView volumeImage;
	TextView volumeText;
	TextView infoTextView;
	TextView positionTextView;
	TextView speedTextView;
	SeekBar seekBar;
	PlayerVideoView videoView;
	DanmakuView danmakuView;
	PopupWindow modePopup;
	Handler popupHandler;
	boolean isScrollStart;
	int scrollDirection;
	/**
	 * Target position for a seek, in the units of videoView.getCurrentPosition. progressTask sets
	 * it, and so do user drags on the seek bar.
	 */
	int seekPosition;
	int screenWidth;
	int currentVolume;
	int maxVolume;
	AudioManager audioManager;
	int formatIndex;
	/**
	 * Zero on the first parse. parseVideo picks the top format only while this is 0, so retries
	 * keep the chosen formatIndex.
	 */
	int parseRetryCount;
	boolean skipMiddleFormat;
	boolean isPrepared;
	boolean isExiting;
	String infoText = "";
	/**
	 * Empty until a parse succeeds; initModePopup lists whatever this holds when it is called.
	 */
	String[] formatNames = {};
	/**
	 * One list object, passed to both DanmakuView and DanmakuLoader, so both work on the same
	 * entries.
	 */
	List<Danmaku> danmakuList = new ArrayList<Danmaku>();
	DanmakuLoader danmakuLoader;
	VideoInfo videoInfo;
	String videoId;
	int totalSeconds;
	int hours;
	int minutes;
	int seconds;
	long currentPosition;

	/** 每秒一次：更新进度和网速，倒数隐藏控制栏 */
	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			currentPosition = videoView.getCurrentPosition();
			// Keeps seekPosition on the playback position, so onStartTrackingTouch seeks to the
			// current spot unless the user has dragged.
			seekPosition = (int) currentPosition;
			// Message 3 is handled by the ProgressCallback behind this handler.
			progressHandler.sendEmptyMessage(3);
			SpeedStats.measure();
			speedHandler.sendEmptyMessage(0);
			// Pre-decrement: the tick that brings the count to 0 is the one that hides the
			// controls.
			if (--hideCountdown == 0) hideControlView();
			// Reschedules itself every 1000 ms until releasePlayer removes it.
			progressHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void initData() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Read once, as the ceiling for the music stream's volume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void findViews() {
		setContentView(R.layout.video_player);
		videoView = (PlayerVideoView) findViewById(R.id.videoView);
		danmakuView = (DanmakuView) findViewById(R.id.danmakuView);
		speedTextView = (TextView) findViewById(R.id.text_Video_Speed);
		// infoLayout and infoTextView refer to the same TextView.
		infoLayout = infoTextView = (TextView) findViewById(R.id.text_Video_Info);
		playButton = findViewById(R.id.button_Video_Play);
		pauseButton = findViewById(R.id.button_Video_Pause);
		positionTextView = (TextView) findViewById(R.id.text_Video_Position);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		danmakuOffButton = findViewById(R.id.button_Danmaku_Off);
		danmakuOnButton = findViewById(R.id.button_Danmaku_On);
		volumeLayout = findViewById(R.id.layout_Volume);
		volumeImage = (ImageView) findViewById(R.id.image_Volume);
		volumeText = (TextView) findViewById(R.id.text_Volume);
	}

	@Override
	public void initViews() {
		// Gives the danmaku view the video view and the shared list, so it must run after
		// findViews.
		danmakuView.setSource(videoView, danmakuList);
	}

	@Override
	public void setListeners() {
		videoView.setPlayerEventListener(new PlayerCallback(this));
		seekBar.setOnSeekBarChangeListener(this);
		gestureDetector = new GestureDetector(this, new GestureListener(this));
		ControlClickListener listener = new ControlClickListener(this);
		int[] ids = { R.id.controlView, R.id.button_Back, R.id.text_Video_Name, R.id.button_Video_Info, R.id.button_Video_Brightness,
				R.id.button_Video__Moshi, R.id.button_Video_Play, R.id.button_Video_Pause, R.id.text_Video_Position, R.id.seekBar,
				R.id.text_Video_Duration, R.id.button_Video_Ratio, R.id.button_Danmaku_Off, R.id.button_Danmaku_On, R.id.button_Danmaku_Post };
		// One listener serves all these views, so it must tell them apart by id. Every id must
		// exist in video_player, or findViewById returns null here.
		for (int id : ids) findViewById(id).setOnClickListener(listener);
	}

	@Override
	public void loadData() {
		// The same string is used both as the title and as the line added to the info text.
		parseVideo("服务器解析", "服务器解析");
	}

	@Override
	public void afterViewsInit() {
	}

	@Override
	public void initActionBar() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch first, and the event still reaches the views afterwards.
		gestureDetector.onTouchEvent(ev);
		// Each lift queues another message 0 two seconds later, and earlier ones are not removed.
		if (ev.getAction() == MotionEvent.ACTION_UP) hideHandler.sendEmptyMessageDelayed(0, 2000);// 稍后隐藏音量面板
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Released before the activity finishes, so the progress loop and playback stop first.
		releasePlayer();
		super.onBackPressed();
	}

	/** 解析视频页（name 显示为标题，way 记入信息），播放当前格式并加载弹幕；失败发送 -4 */
	void parseVideo(String name, String way) {
		((TextView) findViewById(R.id.text_Video_Name)).setText(name);
		// Each call appends one line, so repeated parses build up a history in the info view.
		infoText = infoText + "\n" + way;
		infoTextView.setText(infoText);
		BaseRequest request = new BaseRequest(this);
		// Uses getAsync, so no cached parse result is ever shown. The callback runs on the main
		// thread.
		request.getAsync(request.formatUrl(PARSE_URL, getIntent().getStringExtra("url")), VideoInfo.class, new ResponseCallback<VideoInfo>() {
			@Override
			public void onResponse(VideoInfo response) {
				if (response == null) {
					messageHandler.sendEmptyMessage(-4);
					return;
				}
				videoInfo = response;
				videoId = response.getId();
				// Names are copied in format order, so a popup position is also an index into
				// videoInfo.formats.
				formatNames = new String[response.formats.size()];
				for (int i = 0; i < formatNames.length; i++) formatNames[i] = response.formats.get(i).name;
				// Reads the second format's url, so the parse result must list at least two
				// formats.
				skipMiddleFormat = response.formats.get(1).url.isEmpty();
				// With three formats this picks index 2; on later parses the previous choice
				// stays.
				if (parseRetryCount == 0) formatIndex = formatNames.length - 1;// 先播放最高的格式
				// A new loader is made on every successful parse and tied to the shared
				// danmakuList.
				danmakuLoader = new DanmakuLoader(PlayerActivity.this, videoId, danmakuList);
				retryPlay();
				messageHandler.sendEmptyMessage(2);
			}
		});
	}

	/** 播放当前格式的视频流 */
	void retryPlay() {
		// Plays whichever format formatIndex selects, so it must not run before a parse has set
		// videoInfo.
		videoView.play(videoInfo.formats.get(formatIndex).url);
	}

	void startProgressUpdate() {
		// The seek bar's range is the full duration in the units of getCurrentPosition, so
		// progress values go straight to seekTo.
		seekBar.setMax((int) videoView.getVideoDuration());
		progressHandler.post(progressTask);
	}

	void releasePlayer() {
		isExiting = true;
		progressHandler.removeCallbacks(progressTask);
		danmakuView.pauseDanmaku();
		videoView.release();
	}

	void setPaused(boolean paused) {
		if (paused) {
			videoView.pause();
		} else {
			videoView.resume();
			danmakuView.resumeDanmaku();
		}
	}

	void resumePlay() {
		setPaused(false);
	}

	void replay() {
		videoView.seekTo(0);
	}

	/** ic_media_play 时显示继续按钮，否则显示暂停按钮 */
	void setPlayButtonImage(int resId) {
		boolean play = resId == R.drawable.ic_media_play;
		playButton.setVisibility(play ? View.VISIBLE : View.INVISIBLE);
		pauseButton.setVisibility(play ? View.INVISIBLE : View.VISIBLE);
	}

	void showControlView() {
		// isControlVisible tracks the visibility of the two bars, so keep it in step when changing
		// them.
		isControlVisible = true;
		findViewById(R.id.controlTop).setVisibility(View.VISIBLE);
		findViewById(R.id.controlBottom).setVisibility(View.VISIBLE);
	}

	void hideControlView() {
		isControlVisible = false;
		// GONE rather than INVISIBLE, so the bars give their space back to the layout.
		findViewById(R.id.controlTop).setVisibility(View.GONE);
		findViewById(R.id.controlBottom).setVisibility(View.GONE);
	}

	/** 加载中的遮罩 */
	void setOverlayVisible(boolean visible) {
		findViewById(R.id.loadingView).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void hideLoadingView() {
		setOverlayVisible(false);
	}

	/** 亮度 0 到 3 级：屏幕亮度 1/4 到 4/4 */
	void applyBrightness(int level) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// E.g. level 0 gives 0.25 and level 3 gives 1.0. Levels outside 0 to 3 give values outside
		// that range.
		params.screenBrightness = (level + 1) / 4f;
		getWindow().setAttributes(params);
	}

	/** 格式列表，选中后播放该格式 */
	void initModePopup() {
		ListView list = new ListView(this);
		// Built from formatNames as they are now, so it lists formats only if a parse has already
		// succeeded.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, formatNames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				modePopup.dismiss();
				// The position maps straight to a format index, because formatNames follows the
				// order of videoInfo.formats.
				formatIndex = position;
				retryPlay();
			}
		});
		// 300 px wide and focusable, so it takes touches and the back press.
		modePopup = new PopupWindow(list, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
	}

	/** 弹幕输入框，发送到弹幕服务器 */
	void openDanmakuEditor() {
		// Each opening creates a new editor, and showSoftKeyboard acts on the most recent one.
		danmakuEditor = new EditText(this);
		new AlertDialog.Builder(this).setView(danmakuEditor).setPositiveButton("发送", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sends at the position progressTask last read, cut to an int. Nothing is sent
				// before a parse has created the loader.
				if (danmakuLoader != null) danmakuLoader.post(danmakuEditor.getText().toString(), (int) currentPosition);
			}
		}).show();
	}

	void showSoftKeyboard() {
		// danmakuEditor is null until openDanmakuEditor has run.
		danmakuEditor.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(danmakuEditor, 0);
	}

	/** dp 换算为像素 */
	int getStepSize(Context context, int dp) {
		// Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.5 and so 15 px, and at
		// density 2.625 gives 26.75 and so 26 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only the user's drags change the target; progress changes made in code are ignored.
		if (fromUser) seekPosition = progress;
	}

	/** 跳到 seekPosition（也用于横向拖动） */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Seeks both when a drag starts and when it stops, so the point where the drag ends
		// decides the final position.
		videoView.seekTo(seekPosition);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		onStartTrackingTouch(seekBar);
	}
}
