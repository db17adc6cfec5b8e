/*
 * One article entry from the list JSON; Gson fills every field as a string.
 */
package com.liux.app.json;

public class NewArticleListInfo {
	public String id;
	public String title;
	public String posttime;
	public String img;
	public String url;
	public String videoweburl;
}
