/*
 * Shows one article in a WebView as the header of a ListView, with its replies as rows and a reply
 * box and send button as footers. The thread path is the last segment of the "url" extra. It is
 * used both to load page 1 of replies and to post a reply, and the replies are reloaded after a
 * successful post. The action-bar item opens PlayerActivity with the "url_video" extra.
 */
package com.jalnorix.demo.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.ReplayResponse;
import com.jalnorix.demo.app.R;
import com.jalnorix.demo.app.data.ArticlePostRequest;
import com.jalnorix.demo.app.data.ReplyRequest;
import com.jalnorix.demo.app.entity.ArticlePostJson;
import com.jalnorix.demo.app.list.ReplayAdapter;
import com.talnelin.heartstoneyp.activity.BaseActivity;
import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.listener.MenuItemListener;

import java.util.ArrayList;

/**
 * 文章页：extra "url" 为文章地址，"url_video" 为视频页地址（可无）
 */
public class DemoArticleActivity extends BaseActivity implements ResponseCallback<ArticlePostJson>, View.OnClickListener, MenuItemListener {
	private String url;
	private WebView webView;
	private String threadPath;// 帖子路径：文章地址的最后一段
	private ListView replayList;
	private ReplayAdapter replayAdapter;
	private EditText replyEdit;
	private Button sendButton;

	@Override
	public void initData() {
		url = getIntent().getStringExtra("url");
		threadPath = Uri.parse(url).getLastPathSegment();
		// The adapter starts with no replies; onResponse fills it.
		replayAdapter = new ReplayAdapter(this, null);
	}

	@Override
	public void findViews() {
		webView = new WebView(this);
		replayList = new ListView(this);
		replyEdit = new EditText(this);
		sendButton = new Button(this);
		// The ListView is the whole content. The other views are created in code and attached to
		// it in initViews.
		setContentView(replayList);
	}

	@Override
	public void initViews() {
		sendButton.setText(R.string.reply_send);
		// Header and footers are added before setAdapter, which older ListView versions require.
		replayList.addHeaderView(webView);// 文章、回复、回复框
		replayList.addFooterView(replyEdit);
		replayList.addFooterView(sendButton);
		replayList.setAdapter(replayAdapter);
	}

	@Override
	public void setListeners() {
		sendButton.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		webView.loadUrl(url);
		loadReplays();
	}

	@Override
	public void afterViewsInit() {
	}

	@Override
	public void initActionBar() {
		ArrayList<ActionBarItem> items = new ArrayList<ActionBarItem>();
		items.add(new ActionBarItem("播放视频", -1, null, MenuItem.SHOW_AS_ACTION_IF_ROOM, getIntent().hasExtra("url_video"), null));
		setActionBarItems(items, this);
	}

	@Override
	public void onHomeSelected() {
	}

	@Override
	public void onItemSelected(int id, MenuItem item) {
		// Every menu item ends up here whatever its id. The only item added is the video one.
		Intent intent = new Intent(this, PlayerActivity.class);
		intent.putExtra("url", getIntent().getStringExtra("url_video"));
		startActivity(intent);
	}

	private void loadReplays() {
		// Always loads page 1; the result arrives at this activity's onResponse.
		new ArticlePostRequest(this).loadPaged(threadPath, 1, this);
	}

	@Override
	public void onResponse(ArticlePostJson response) {
		// A null response, from a network or parse failure, leaves the current replies on screen.
		if (response != null) {
			replayAdapter.setReplays(response.data);
			replayAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Posts the text in the box to the same thread path, with an empty attachment-id string.
		new ReplyRequest(this).reply(threadPath, replyEdit.getText().toString(), "", new ResponseCallback<ReplayResponse>() {
			@Override
			public void onResponse(ReplayResponse response) {
				// The box is cleared only on a confirmed Ok, so a failed send keeps the typed
				// text.
				if (response != null && response.Ok) {
					replyEdit.setText("");
					loadReplays();// 重新加载以显示新回复
				}
			}
		});
	}
}
