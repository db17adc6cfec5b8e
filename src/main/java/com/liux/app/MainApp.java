/*
 * Application entry point that sets up the file helper and the image loader before any activity
 * runs. It also keeps read markers per category in a private "read" preferences file, each as a
 * set of article ids stored as strings.
 */
package com.liux.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.liux.app.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashSet;
import java.util.Set;

public class MainApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before any use of com.liux.app.util.FileUtils, which keeps this context in a
		// static field.
		FileUtils.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 某一类(key)文章中 id 是否已读
	 */
	public boolean isRead(String key, int id) {
		// Ids are stored as strings, e.g. id 42 is kept as "42".
		return getReadPreferences().getStringSet(key, new HashSet<String>()).contains(String.valueOf(id));
	}

	public void markRead(String key, int id) {
		// Works on a copy of the stored set and writes the copy back, so the set the preferences
		// return is never changed in place. commit writes synchronously.
		Set<String> ids = new HashSet<String>(getReadPreferences().getStringSet(key, new HashSet<String>()));
		ids.add(String.valueOf(id));
		getReadPreferences().edit().putStringSet(key, ids).commit();
	}

	private SharedPreferences getReadPreferences() {
		return getSharedPreferences("read", MODE_PRIVATE);
	}
}
