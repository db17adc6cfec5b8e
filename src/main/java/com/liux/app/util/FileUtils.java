/*
 * Static helpers for files in the app's private files directory. init must run first, because
 * getCacheFile, and so readFile, use the stored application context. readFile returns a whole file
 * as UTF-8 text, and fromJson turns such text into any Gson type.
 */
package com.liux.app.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 应用私有目录(getFilesDir)中的缓存文件
 */
public class FileUtils {
	private static Context context;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so this static field never holds
		// an activity.
		FileUtils.context = context.getApplicationContext();
	}

	public static File getCacheFile(String name) {
		return new File(context.getFilesDir(), name);
	}

	public static void writeFile(byte[] data, File file) throws IOException {
		// Creates or truncates the file. The finally block closes it even if write throws.
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * 文件内容；文件不存在时返回 ""
	 */
	public static String readFile(String name) {
		File file = getCacheFile(name);
		if (!file.isFile()) return "";
		// The buffer is sized from the file length up front, and the int cast limits files to 2
		// GB.
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				// read may return fewer bytes than asked, so the loop resumes at offset n until
				// the buffer is full or the stream ends.
				for (int n = 0, r; n < data.length && (r = in.read(data, n, data.length - n)) > 0;) {
					n += r;
				}
			} finally {
				in.close();
			}
			return new String(data, "UTF-8");
		} catch (IOException e) {
			// A read error gives the same empty string as a missing file.
			return "";
		}
	}

	public static Object fromJson(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
