/*
 * Adapts a list of replies to a list view. getView inflates a reply row once, keeps a
 * ReplayViewHolder in the view's tag, and rebinds it for each position. Holders, vote callbacks
 * and listeners reach back into this adapter's package fields for the reply list, context, date
 * format, avatar options and a shared AgreeRequest.
 */
package com.jalnorix.demo.app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.http.request.AgreeRequest;
import com.jalnorix.bbs.ui.OnAgreeListener;
import com.jalnorix.demo.app.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReplayAdapter extends BaseAdapter {
	/**
	 * Read directly by holders and vote callbacks. setReplays swaps it without notifying, so a new
	 * list shows only after notifyDataSetChanged.
	 */
	List<Replay> replays;
	Context context = null;
	private LayoutInflater inflater;
	/**
	 * One instance formats every row's time to the minute.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	DisplayImageOptions imageOptions;// 头像加载参数
	/**
	 * Null until the first agree tap creates it.
	 */
	AgreeRequest agreeRequest;

	public ReplayAdapter(Context context, List<Replay> replays) {
		this.context = context;
		this.replays = replays;
		this.inflater = LayoutInflater.from(context);
		// Avatars show default_header while loading and on failure, and are cached in memory and
		// on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_header).showImageOnFail(R.drawable.default_header).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	public void bindAgree(final String replyId, final boolean voted, View agreeView, final OnAgreeListener voteCallback) {
		// voted shows agree_on. The new listener captures this state, so only a later rebind
		// changes what the next tap sends.
		agreeView.setBackgroundResource(voted ? R.drawable.agree_on : R.drawable.agree_off);
		agreeView.setOnClickListener(new AgreeClickListener(this, voted, replyId, voteCallback));
	}

	public void setReplays(List<Replay> replays) {
		this.replays = replays;
	}

	@Override
	public int getCount() {
		return replays == null ? 0 : replays.size();
	}

	@Override
	public Object getItem(int position) {
		return replays == null ? null : replays.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position.
		return replays == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ReplayViewHolder holder;

		// A null convertView means no recycled row; otherwise its tag already holds the holder
		// created here.
		if (view == null) {
			view = inflater.inflate(R.layout.artical_doreplay_item, null);
			holder = new ReplayViewHolder(this, context, view);
			view.setTag(holder);
		} else {
			holder = (ReplayViewHolder) view.getTag();
		}
		holder.bind(position);

		return view;
	}
}
