/*
 * Decodes UTF-8 JSON bytes into a class with a fresh Gson. Null input and any parse exception both
 * give null, and the exception is logged.
 */
package com.jalnorix.lib.util;

import com.google.gson.Gson;

public class JsonUtils {

	/**
	 * 解析 JSON，数据为空或格式错误时返回 null
	 */
	public static <T> T parse(byte[] data, Class<T> type) {
		if (data == null) return null;
		try {
			return new Gson().fromJson(new String(data, "UTF-8"), type);
		} catch (Exception e) {
			LogUtils.debug("JsonUtils", "parse failed: " + e);
			return null;
		}
	}
}
