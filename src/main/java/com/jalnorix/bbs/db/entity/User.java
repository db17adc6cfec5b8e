/*
 * Forum user record parsed from JSON; openUserCenter treats a userId of 0 as the logged-in user.
 */
package com.jalnorix.bbs.db.entity;

public class User {
	public int Id;
	public String Nickname;
	public String Avatar;
}
