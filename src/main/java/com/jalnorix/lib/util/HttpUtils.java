/*
 * Minimal blocking HTTP client over HttpURLConnection. get sends no body, while post URL-encodes a
 * form map as the request body, and both go through request. Any I/O failure or non-200 status
 * yields null instead of an exception, so callers must treat null as failure.
 */
package com.jalnorix.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 访问，失败时返回 null
 */
public class HttpUtils {

	public byte[] get(String url) {
		return request(url, null);
	}

	public byte[] post(String url, Map<String, Object> form) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : form.entrySet()) {
				// Adds & before every pair but the first, e.g. {a=1, b=x y} gives a=1&b=x+y. Pairs
				// follow the map's iteration order.
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// A null value still writes the key and '=', so it is sent as an empty value.
				if (entry.getValue() != null) body.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
			}
			return request(url, body.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	private byte[] request(String url, byte[] body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each time out after 10 s. A timeout raises an IOException and
			// so returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Only a body turns on output, and that makes HttpURLConnection send a POST instead of
			// a GET.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status but 200, e.g. 204 or 404, returns null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toByteArray();
		} catch (IOException e) {
			LogUtils.debug("HttpUtils", url + " " + e);
			return null;
		} finally {
			// Runs on every path, including the early non-200 return.
			if (connection != null) connection.disconnect();
		}
	}
}
