/*
 * Runs HTTP GETs on a shared cached thread pool, parses the JSON body with Gson into a requested
 * class, and posts the result to the main looper for a ResponseCallback. getWithCache adds a text
 * cache keyed by the caller: it returns the last stored result at once and refreshes the cache in
 * the background. getAsync takes the same path with no cache. Subclasses build URLs with formatUrl
 * and call these methods.
 */
package com.jalnorix.bbs.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnorix.bbs.http.callback.RequestTask;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.lib.util.HttpUtils;
import com.jalnorix.lib.util.JsonUtils;
import com.liux.app.cache.BaseCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求基类：在后台线程访问网络，在主线程回调
 */
public class BaseRequest {
	/**
	 * Static, so every request object shares one pool. A cached pool starts threads on demand, so
	 * requests made at the same time don't queue behind each other.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so callbacks always run on the UI thread, whichever thread created
	 * the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	protected Context context;

	public BaseRequest(Context context) {
		this.context = context;
	}

	/**
	 * String.format，字符串参数先做 URL 编码
	 */
	public String formatUrl(String format, Object... args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			try {
				// Only String arguments are encoded. Numbers and other objects pass to
				// String.format unchanged.
				values[i] = args[i] instanceof String ? URLEncoder.encode((String) args[i], "UTF-8") : args[i];
			} catch (UnsupportedEncodingException e) {
				// Every JVM supports UTF-8, so this fallback keeps the raw argument instead of
				// failing the whole URL.
				values[i] = args[i];
			}
		}
		return String.format(format, values);
	}

	public <T> void getAsync(final String url, final Class<T> type, ResponseCallback<T> callback) {
		getWithCache(url, null, type, callback);
	}

	/**
	 * 立即返回 cacheKey 下保存的上次结果（没有时为 null），同时请求新数据，保存后回调
	 */
	public <T> T getWithCache(final String url, final String cacheKey, final Class<T> type, ResponseCallback<T> callback) {
		// With no cacheKey the cache path is skipped entirely: nothing is read and nothing is
		// saved.
		final BaseCache cache = cacheKey == null ? null : new BaseCache(context) {
			@Override
			public String getCacheKey() {
				return cacheKey;
			}
		};
		// Read before the request is queued, so the returned value is always the previous result,
		// never the one being fetched.
		String cached = cache == null ? null : cache.read();
		execute(new RequestTask() {
			@Override
			public Object doRequest() {
				byte[] data = new HttpUtils().get(url);
				T result = JsonUtils.parse(data, type);
				// Only bodies that parse to a non-null result are stored. A failed or malformed
				// response leaves the old cache entry in place.
				if (result != null && cache != null) cache.save(new String(data));
				return result;
			}
		}, callback);
		// A null return means there is no cached copy. The callback still fires later, with null
		// if the fetch or the parse fails.
		return cached == null ? null : JsonUtils.parse(cached.getBytes(), type);
	}

	/**
	 * 在后台线程执行 task，把结果交给主线程的 callback
	 */
	@SuppressWarnings("unchecked")
	public <T> void execute(final RequestTask task, final ResponseCallback<T> callback) {
		// The result is cast to T without a check, so the task must return an instance of the
		// callback's type or null.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Object result = task.doRequest();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse((T) result);
					}
				});
			}
		});
	}
}
