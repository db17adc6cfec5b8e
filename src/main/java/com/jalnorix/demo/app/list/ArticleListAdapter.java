/*
 * ListView adapter over a list of NewArticleListInfo. getView inflates article_list_item only when
 * no row is recycled, keeps an ArticleViewHolder in the view tag and asks it to bind the row's
 * position. setArticles swaps in the whole list and redraws.
 */
package com.jalnorix.demo.app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.demo.app.R;
import com.liux.app.json.NewArticleListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list. setArticles may still set it to null, and getCount then reports
	 * zero rows.
	 */
	List<NewArticleListInfo> articles = new ArrayList<NewArticleListInfo>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Context context;

	public ArticleListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list object itself, not a copy, so later changes to that list show on the
	 * next redraw.
	 */
	public void setArticles(List<NewArticleListInfo> articles) {
		this.articles = articles;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id can point to a different article after
		// setArticles.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ArticleViewHolder holder;
		// A null convertView means no recycled row, so a new row and holder are created. Otherwise
		// the holder stored in the tag is reused.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.article_list_item, parent, false);
			holder = new ArticleViewHolder(this, context, view);
			view.setTag(holder);
		} else {
			holder = (ArticleViewHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}
}
