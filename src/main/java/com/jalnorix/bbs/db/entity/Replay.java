/*
 * Data holder for one forum reply, filled by Gson from response JSON; the field names match the
 * JSON keys.
 */
package com.jalnorix.bbs.db.entity;

/**
 * 帖子中的一条回复
 */
public class Replay {
	public String Id;
	public User Author;
	public boolean IsSelf;
	public String Body;// html
	public int VoteGoodCount;
	public boolean UserVoteGood;
	public int Floor;
	public String LastUpdateTimeStamp;// 秒
}
