/*
 * Gson target for a page of articles; data is null if the JSON lacks it.
 */
package com.liux.app.json;

import java.util.List;

/**
 * 文章列表的一页
 */
public class NewArticleListJson {
	public List<NewArticleListInfo> data;
}
