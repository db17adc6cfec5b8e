/*
 * Supplies the cache key for banner data, built from DemoConfig.cachePrefix plus a fixed suffix,
 * and hands it out through the getCacheKey override.
 */
package com.jalnorix.demo.app.data;

import android.content.Context;

import com.liux.app.cache.BaseCache;
import com.jalnorix.demo.app.DemoConfig;

public class BannerCache extends BaseCache {

	public final String cacheKey = DemoConfig.cachePrefix + "_BannerData";
	public BannerCache(Context context) {
		super(context);
	}

	@Override
	public String getCacheKey(){
		return this.cacheKey;
	}
}
