/*
 * Parsed answer to a vote: an Ok flag plus the reply as it stands after the vote.
 */
package com.jalnorix.bbs.http.response;

import com.jalnorix.bbs.db.entity.Replay;

/**
 * 点赞结果：Result 为点赞后的回复（UserVoteGood、VoteGoodCount）
 */
public class AgreeResponse {
	public boolean Ok;
	public Replay Result;
}
