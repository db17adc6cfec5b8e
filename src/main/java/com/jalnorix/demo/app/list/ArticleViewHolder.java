/*
 * Holds the views of one article-list row and fills them from the adapter's articles at a
 * position. bind shows the title, formatted post time, an optional thumbnail, and a title color
 * for read or unread. openArticle marks the item read and starts DemoArticleActivity, so the next
 * bind draws that row in the read color.
 */
package com.jalnorix.demo.app.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liux.app.MainApp;
import com.liux.app.json.NewArticleListInfo;
import com.jalnorix.demo.app.DemoConfig;
import com.jalnorix.demo.app.R;
import com.jalnorix.demo.app.ui.DemoArticleActivity;
import com.jalnorix.lib.util.ImageUtils;
import com.jalnorix.lib.util.StringUtils;

import java.util.Date;

public class ArticleViewHolder {
	private Context context;
	private View rootView;
	/**
	 * Set only by bind, so openArticle acts on the row's most recently bound position.
	 */
	private int position;
	private TextView titleView;
	private TextView timeView;
	private ImageView thumbView;
	final ArticleListAdapter adapter;

	public ArticleViewHolder(ArticleListAdapter adapter, Context context, View rootView) {
		this.adapter = adapter;
		this.context = context;
		this.rootView = rootView;

		titleView = (TextView) rootView.findViewById(R.id.top_list1_tv);
		timeView = (TextView) rootView.findViewById(R.id.top_list1_time);
		thumbView = (ImageView) rootView.findViewById(R.id.top_list1_img);
	}

	final void bind(int position) {
		// Positions at or past getCount() are ignored, leaving the row's previous content.
		if (position < adapter.getCount()) {
			this.position = position;
			NewArticleListInfo item = adapter.articles.get(position);

			titleView.setText(item.title);
			try {
				// posttime is in seconds, so "1500000000" becomes 1500000000000 ms before
				// formatting. A parse failure is swallowed and leaves the time text as it was.
				timeView.setText(adapter.dateFormat.format(new Date(Long.parseLong(item.posttime) * 1000L)));
			} catch (Exception e) {
			}
			// An empty value and the literal string "null" both count as no image; INVISIBLE keeps
			// the thumbnail's space in the layout.
			if (StringUtils.isEmpty(item.img) || "null".equals(item.img)) {
				thumbView.setVisibility(View.INVISIBLE);
			} else {
				ImageUtils.display(thumbView, item.img, R.drawable.default_image);
				thumbView.setVisibility(View.VISIBLE);
			}

			MainApp main = (MainApp) context.getApplicationContext();
			// Read state is looked up by numeric id under articleReadKey, the same key openArticle
			// writes.
			if (main.isRead(DemoConfig.articleReadKey, Integer.parseInt(item.id))) {
				titleView.setTextColor(context.getResources().getColor(R.color.view_hot));
			} else {
				titleView.setTextColor(context.getResources().getColor(R.color.view_normal));
			}
		}
	}

	public void openArticle() {
		NewArticleListInfo item = adapter.articles.get(position);
		// A row without a url does nothing and is not marked read.
		if (!StringUtils.isEmpty(item.url)) {
			MainApp main = (MainApp) context.getApplicationContext();
			main.markRead(DemoConfig.articleReadKey, Integer.parseInt(item.id));

			Intent intent = new Intent(context, DemoArticleActivity.class);
			intent.putExtra("url", item.url);
			// The video link is added only when present, so otherwise the activity gets no
			// url_video extra.
			if (!StringUtils.isEmpty(item.videoweburl)) intent.putExtra("url_video", item.videoweburl);
			context.startActivity(intent);
		}
	}
}
