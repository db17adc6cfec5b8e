/*
 * Callback interface for a finished vote request; it receives the parsed AgreeResponse.
 */
package com.jalnorix.bbs.ui;

import com.jalnorix.bbs.http.response.AgreeResponse;

/**
 * 点赞请求完成的回调；请求失败时 response 为 null
 */
public interface OnAgreeListener {
	void onAgree(AgreeResponse response);
}
