/*
 * Mutable record of a parsed video: its id and an ordered list of formats, each a name and URL.
 */
package com.talnelin.heartstoneyp.bean;

import java.util.List;

/**
 * 解析服务器返回的视频：各格式从低到高，缺少的格式 url 为空
 */
public class VideoInfo {
	public String id;
	public List<Format> formats;

	public String getId() {
		return id;
	}

	public static class Format {
		public String name;
		public String url;
	}
}
