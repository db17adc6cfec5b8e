/*
 * Receives a request's result after BaseRequest posts it back to the main looper.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 请求结果回调，在主线程调用；请求失败时 response 为 null
 */
public interface ResponseCallback<T> {
	void onResponse(T response);
}
