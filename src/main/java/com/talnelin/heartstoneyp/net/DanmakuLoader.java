/*
 * Fetches and posts comments for one video through the BaseRequest helpers, and appends every
 * array the server returns to the list handed in at construction. Both load and post pass this
 * object as callback, so their replies meet in onResponse and the shared list grows with each one.
 * Nothing here clears the list; the caller owns it and decides when it starts empty.
 */
package com.talnelin.heartstoneyp.net;

import android.content.Context;

import com.jalnorix.bbs.http.callback.RequestTask;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.BaseRequest;
import com.jalnorix.lib.util.HttpUtils;
import com.jalnorix.lib.util.JsonUtils;
import com.talnelin.heartstoneyp.bean.Danmaku;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹幕服务器：读取、发送一个视频的弹幕，结果加入弹幕列表
 */
public class DanmakuLoader extends BaseRequest implements ResponseCallback<Danmaku[]> {
	public static final String HOST = "http://danmaku.video.example";
	private final String videoId;
	private final List<Danmaku> danmakuList;

	public DanmakuLoader(Context context, String videoId, List<Danmaku> danmakuList) {
		super(context);
		this.videoId = videoId;
		this.danmakuList = danmakuList;
	}

	/** 读取 from 毫秒之后的弹幕，-1 为全部 */
	public void load(int from) {
		// formatUrl fills %s with the video id and %d with from, so load(-1) asks for every
		// comment and load(30000) for those after 30 seconds.
		getAsync(formatUrl(HOST + "/list?vid=%s&from=%d", videoId, from), Danmaku[].class, this);
	}

	/** 发送一条弹幕，服务器收下后加入列表 */
	public void post(final String text, final int time) {
		execute(new RequestTask() {
			@Override
			public Object doRequest() {
				Map<String, Object> form = new HashMap<String, Object>();
				form.put("vid", videoId);
				form.put("time", time);
				form.put("text", text);
				// The blocking post and the JSON parse both happen inside doRequest, and the
				// parsed array reaches onResponse just like a load result.
				return JsonUtils.parse(new HttpUtils().post(HOST + "/post", form), Danmaku[].class);
			}
		}, this);
	}

	@Override
	public void onResponse(Danmaku[] response) {
		// A null response adds nothing; entries are appended without removing duplicates, so
		// loading the same range twice lists those comments twice.
		if (response != null) danmakuList.addAll(Arrays.asList(response));
	}
}
