/*
 * Builds the article-list query from a helper name, tag path and time cursor plus optional flags,
 * then fetches it either asynchronously or through a cache, depending on the cursor.
 */
package com.jalnorix.demo.app.data;

import android.content.Context;

import com.liux.app.json.NewArticleListJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.BaseRequest;
import com.jalnorix.demo.app.DemoConfig;

public class ArticleListRequest extends BaseRequest {

	public ArticleListRequest(Context context) {
		super(context);
	}

	public NewArticleListJson loadArticleList(boolean weekHot, boolean videoOnly, String path, int lastTime,
			ResponseCallback<NewArticleListJson> callback) {
		String url = formatUrl("http://api.portal.example/index.php?c=Nzs&a=getList&summary=1&helper=%s&tag=%s&lasttime=%d", DemoConfig.helperName, path,
				lastTime);
		// Flags are appended in a fixed order, so weekHot and videoOnly together end the query
		// with &img=1&list=video.
		if (weekHot) url += "&img=1";
		if (videoOnly) url += "&list=video";

		// A lastTime of 0 goes through getWithCache, keyed by helperName + path, and returns its
		// value. A positive cursor loads asynchronously and returns null, so that result reaches
		// the caller only through callback.
		if (lastTime > 0) {
			super.getAsync(url, NewArticleListJson.class, callback);
		} else {
			return super.getWithCache(url, DemoConfig.helperName + path, NewArticleListJson.class, callback);
		}
		return null;
	}

}
