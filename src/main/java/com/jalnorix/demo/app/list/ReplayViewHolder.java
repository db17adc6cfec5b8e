/*
 * Binds one reply row from the adapter's replies at a position: avatar, body, nickname, vote
 * count, floor, time and agree controls. Rows are recycled, so bind resets every view it touches
 * and recreates the click listeners each time, letting them carry the current reply and vote
 * state. Vote results come back through ReplayVoteCallback, which updates the reply and this row's
 * icon and count.
 */
package com.jalnorix.demo.app.list;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.demo.app.R;
import com.jalnorix.lib.util.StringUtils;

import java.util.Date;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ReplayViewHolder {
	Context context;
	private View rootView;
	private int position;
	private ImageView avatarView;// 头像
	private TextView nicknameView;// 昵称
	private TextView voteCountView;// 点赞数控件
	private TextView floorView;// 楼层
	LinearLayout agreeLayout;// 点赞LinearLayout，用于记录显示赞图片及数字
	private ImageView agreeIcon;// 点赞图片
	private TextView timeView;
	private HtmlTextView bodyHtmlView;
	private WebView bodyWebView;
	final ReplayAdapter adapter;

	public ReplayViewHolder(ReplayAdapter adapter, Context context, View rootView) {
		this.adapter = adapter;
		this.context = context;
		this.rootView = rootView;

		avatarView = (ImageView) rootView.findViewById(R.id.replay_user_avator);
		nicknameView = (TextView) rootView.findViewById(R.id.replay_user_nickname);
		voteCountView = (TextView) rootView.findViewById(R.id.replay_like_num);
		floorView = (TextView) rootView.findViewById(R.id.replay_floor_num);
		agreeLayout = (LinearLayout) rootView.findViewById(R.id.replay_like_layout);
		agreeIcon = (ImageView) rootView.findViewById(R.id.replay_like_img);
		timeView = (TextView) rootView.findViewById(R.id.replay_time);
		bodyHtmlView = (HtmlTextView) rootView.findViewById(R.id.replay_content_TV);
		bodyWebView = (WebView) rootView.findViewById(R.id.replay_content_WV);
	}

	final void bind(int position) {
		this.position = position;
		// No bounds check is made here, so get throws for a position outside the list.
		final Replay replay = adapter.replays.get(position);

		if (StringUtils.isEmpty(replay.Author.Avatar) || "null".equals(replay.Author.Avatar)) {
			// Cancelling the pending load stops an earlier avatar request for this recycled view
			// from overwriting the default picture.
			ImageLoader.getInstance().cancelDisplayTask(avatarView);
			avatarView.setImageDrawable(null);
			avatarView.setBackgroundResource(R.drawable.default_user_touxiang);
		} else {
			ImageLoader.getInstance().displayImage(replay.Author.Avatar, avatarView, adapter.imageOptions);
		}

		// Both body views are hidden first, so a recycled row never shows the previous reply's
		// body in the other view.
		bodyHtmlView.setVisibility(View.GONE);
		bodyWebView.setVisibility(View.GONE);

		// Bodies containing "<img" go to the WebView; others render as HTML text, e.g. "<p>hi</p>"
		// goes to the HtmlTextView.
		if (!replay.Body.contains("<img")) {
			bodyHtmlView.setVisibility(View.VISIBLE);
			bodyHtmlView.setHtmlFromString(replay.Body, false);
		} else {
			bodyWebView.setVisibility(View.VISIBLE);
			// Wraps the fragment in a page that links the app.css asset, so the bundled style
			// applies to the reply markup.
			String content = "<html><head><link href=\"file:///android_asset/app.css\" rel=\"stylesheet\"></head><body>" + replay.Body;
			content = content + "</body></html>";
			bodyWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}

		nicknameView.setText(replay.Author.Nickname);
		voteCountView.setText(replay.VoteGoodCount + "");
		floorView.setText(replay.Floor + "楼");
		try {
			// LastUpdateTimeStamp is in seconds. A missing or non-numeric value blanks the time
			// instead of keeping a recycled row's old text.
			Date date = new Date(Long.parseLong(replay.LastUpdateTimeStamp) * 1000L);
			timeView.setText(adapter.dateFormat.format(date));
		} catch (Exception e) {
			timeView.setText("");
		}
		// The callback captures this position and these views, so a vote result updates the reply
		// that was bound when the tap happened.
		adapter.bindAgree(replay.Id, replay.UserVoteGood, agreeIcon, new ReplayVoteCallback(adapter, position, agreeIcon, voteCountView));
		agreeLayout.setOnClickListener(new AgreeLayoutClickListener(this));
		avatarView.setOnClickListener(new AvatarClickListener(this, replay));
	}
}
