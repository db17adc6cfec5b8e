/*
 * Static forum settings shared by the whole process: the API base address and who, if anyone, is
 * logged in.
 */
package com.jalnorix.bbs.common;

import com.jalnorix.bbs.db.entity.User;

/**
 * 论坛配置与登录状态
 */
public class BbsConfig {
	public static String apiBaseUrl = "http://api.bbs.example";
	public static boolean isLoggedIn = false;
	public static User loginUser;
}
