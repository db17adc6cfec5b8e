/*
 * Static string settings for the demo app, each starting at a fixed default.
 */
package com.jalnorix.demo.app;

/**
 * 演示应用的配置
 */
public class DemoConfig {
	public static String helperName = "demo";
	public static String cachePrefix = "demo";
	public static String articleReadKey = "demo_article_read";
}
