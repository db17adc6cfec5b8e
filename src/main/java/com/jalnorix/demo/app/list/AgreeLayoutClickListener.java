/*
 * Forwards a tap on a reply's vote area to the like image inside it, so both targets run the same
 * click handler.
 */
package com.jalnorix.demo.app.list;

import android.view.View;

import com.jalnorix.demo.app.R;

/**
 * 点击点赞区域等同点击点赞图片
 */
class AgreeLayoutClickListener implements View.OnClickListener {
	final ReplayViewHolder holder;

	AgreeLayoutClickListener(ReplayViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.agreeLayout.findViewById(R.id.replay_like_img).performClick();
	}
}
