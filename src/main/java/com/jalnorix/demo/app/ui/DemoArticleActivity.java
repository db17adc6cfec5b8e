package com.jalnorix.demo.app.ui;

import android.webkit.WebView;

import com.talnelin.heartstoneyp.activity.BaseActivity;

/**
 * 文章页：extra "url" 为文章地址，"url_video" 为视频页地址（可无）
 */
public class DemoArticleActivity extends BaseActivity {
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
	}
}
