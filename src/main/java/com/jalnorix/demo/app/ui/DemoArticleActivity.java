package com.jalnorix.demo.app.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.talnelin.heartstoneyp.activity.BaseActivity;
import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.listener.MenuItemListener;

import java.util.ArrayList;

/**
 * 文章页：extra "url" 为文章地址，"url_video" 为视频页地址（可无）
 */
public class DemoArticleActivity extends BaseActivity implements MenuItemListener {
	private String url;
	private WebView webView;

	@Override
	public void initData() {
		url = getIntent().getStringExtra("url");
	}

	@Override
	public void findViews() {
		webView = new WebView(this);
		setContentView(webView);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void setListeners() {
	}

	@Override
	public void loadData() {
		webView.loadUrl(url);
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
		Intent intent = new Intent(this, PlayerActivity.class);
		intent.putExtra("url", getIntent().getStringExtra("url_video"));
		startActivity(intent);
	}
}
