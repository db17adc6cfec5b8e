/*
 * Loads posts of a MainSite path in three shapes: by page, from a floor, or the five most recent.
 * Each fills one of three URL templates and fetches asynchronously into ArticlePostJson.
 */
package com.jalnorix.demo.app.data;

import android.content.Context;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.BaseRequest;
import com.jalnorix.demo.app.entity.ArticlePostJson;

public class ArticlePostRequest extends BaseRequest {
	/**
	 * The paged and floor templates both take path, a number and the comment flag, and ask for 20
	 * items with order=1. They differ only in bf versus ef.
	 */
	private final String pagedUrlFormat = BbsConfig.apiBaseUrl + "/MainSite/%s?bf=%d&count=20&order=1&comment=%d";
	private final String floorUrlFormat = BbsConfig.apiBaseUrl + "/MainSite/%s?ef=%d&count=20&order=1&comment=%d";
	/**
	 * Has only two placeholders, path and comment flag, and asks for 5 items with order=2.
	 */
	private final String recentUrlFormat = BbsConfig.apiBaseUrl + "/MainSite/%s?count=5&order=2&comment=%d";

	public ArticlePostRequest(Context context) {
		super(context);
	}

	public void loadPaged(String path, int page, ResponseCallback<ArticlePostJson> callback) {
		// The comment flag is always passed as 0, so page 3 fills bf=3&count=20&order=1&comment=0.
		super.getAsync(formatUrl(pagedUrlFormat, path, page, 0), ArticlePostJson.class, callback);
	}

	public void loadRecent(String path, ResponseCallback<ArticlePostJson> callback) {
		super.getAsync(formatUrl(recentUrlFormat, path, 0), ArticlePostJson.class, callback);
	}

	public void loadFloor(String path, int floor, ResponseCallback<ArticlePostJson> callback) {
		super.getAsync(formatUrl(floorUrlFormat, path, floor, 0), ArticlePostJson.class, callback);
	}
}
