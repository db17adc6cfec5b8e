/*
 * Stores one string per key in the shared "cache" preferences file. Subclasses only supply
 * getCacheKey, so two caches with the same key share one entry.
 */
package com.liux.app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 getCacheKey() 为键保存一段文本
 */
public abstract class BaseCache {
	protected Context context;

	public BaseCache(Context context) {
		this.context = context;
	}

	public abstract String getCacheKey();

	public void save(String data) {
		// commit writes to disk before returning.
		getPreferences().edit().putString(getCacheKey(), data).commit();
	}

	public String read() {
		// Returns null when nothing was saved under the key.
		return getPreferences().getString(getCacheKey(), null);
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
	}
}
