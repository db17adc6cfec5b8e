/*
 * Posts a new reply to a thread by running a ReplyPostRequest task on BaseRequest's pool and
 * returning its ReplayResponse on the main thread.
 */
package com.jalnorix.demo.app.data;

import android.content.Context;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.BaseRequest;
import com.jalnorix.bbs.http.response.ReplayResponse;

/**
 * 回复请求
 */
public class ReplyRequest extends BaseRequest {

	public ReplyRequest(Context context) {
		super(context);
	}

	/**
	 * Prefixes apiBaseUrl to the formatted path. Only arg is URL-encoded, not the base address.
	 */
	String buildUrl(String format, String arg) {
		return BbsConfig.apiBaseUrl + formatUrl(format, arg);
	}

	/**
	 * 在 postId 帖子下发表回复
	 */
	public void reply(String postId, String content, String attachmentIds, ResponseCallback<ReplayResponse> callback) {
		execute(new ReplyPostRequest(this, postId, content, attachmentIds), callback);
	}
}
