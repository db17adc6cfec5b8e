/*
 * Sends a vote on one reply as a GET to the forum API and delivers the parsed AgreeResponse on the
 * main thread.
 */
package com.jalnorix.bbs.http.request;

import android.content.Context;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.AgreeResponse;

/**
 * 点赞请求
 */
public class AgreeRequest extends BaseRequest {

	public AgreeRequest(Context context) {
		super(context);
	}

	/**
	 * value 为 "1" 点赞，"0" 取消
	 */
	public void agree(String replyId, String value, ResponseCallback<AgreeResponse> callback) {
		// formatUrl URL-encodes both arguments, e.g. replyId "a b" and value "1" give
		// .../Vote/a+b?value=1. No cache key is passed, so nothing is cached.
		getAsync(formatUrl(BbsConfig.apiBaseUrl + "/Vote/%s?value=%s", replyId, value), AgreeResponse.class, callback);
	}
}
