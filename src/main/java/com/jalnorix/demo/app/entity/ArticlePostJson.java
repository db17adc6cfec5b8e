/*
 * Gson target for one page of replies under an article's thread; data is null if the JSON has no
 * such key.
 */
package com.jalnorix.demo.app.entity;

import com.jalnorix.bbs.db.entity.Replay;

import java.util.List;

/**
 * 文章对应帖子的一页回复
 */
public class ArticlePostJson {
	public List<Replay> data;
}
