/*
 * Gson TypeToken for an ArrayList of NewArticleListInfo, so the generic element type is kept when
 * the favourites list is deserialised. It also holds a FavoriteStore reference.
 */
package com.jalnorix.demo.app.data;

import com.google.gson.reflect.TypeToken;
import com.liux.app.json.NewArticleListInfo;

import java.util.ArrayList;

/**
 * 收藏列表的 Gson 类型
 */
class FavoriteListType extends TypeToken<ArrayList<NewArticleListInfo>> {
	final FavoriteStore store;

	FavoriteListType(FavoriteStore store) {
		this.store = store;
	}
}
