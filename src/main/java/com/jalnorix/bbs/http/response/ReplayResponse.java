/*
 * Parsed answer to posting a comment: an Ok flag and the reply that was created.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;

/**
 * 发表回复的结果：Result 为新回复
 */
public class ReplayResponse {
	public boolean Ok;
	public Replay Result;
}
