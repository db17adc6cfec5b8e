/*
 * Shows a remote image through the Universal Image Loader singleton. MainApp initialises that
 * singleton in onCreate.
 */
package com.jalnorix.lib.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtils {

	/**
	 * 加载网络图片；加载中、地址为空和失败时显示 defaultRes
	 */
	public static void display(ImageView view, String url, int defaultRes) {
		// Builds fresh options on each call; images are kept in both the memory and the disk
		// cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
