/*
 * TextView that renders an HTML string through Html.fromHtml with no image getter, creating a new
 * HtmlTagHandler per call so list nesting state never carries over from one text to the next.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 html 的 TextView，HtmlTagHandler 处理 Html 不认识的标签
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 不取图片：含图片的回复用 WebView 显示
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setText(Html.fromHtml(html, null, new HtmlTagHandler()));
	}
}
