/*
 * Asks the media scanner to index one saved file so media apps can see it. The scan runs in the
 * background, and no completion listener is passed.
 */
package com.jalnorix.lib.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 把保存的文件交给媒体扫描
 */
public class MediaFileHandler {
	private final Context context;

	public MediaFileHandler(Context context) {
		this.context = context;
	}

	public void handle(String path, String mimeType) {
		MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { mimeType }, null);
	}
}
