/*
 * Unit of blocking work that BaseRequest.execute runs on a pool thread; its return value goes to
 * the callback.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 在后台线程执行的请求
 */
public interface RequestTask {
	Object doRequest();
}
