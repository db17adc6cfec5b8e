package com.jalnorix.demo.app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.demo.app.data.ArticleListRequest;
import com.jalnorix.demo.app.list.ArticleListAdapter;
import com.jalnorix.demo.app.list.ArticleViewHolder;
import com.liux.app.json.NewArticleListJson;
import com.talnelin.heartstoneyp.activity.BaseActivity;

/**
 * 文章列表（启动页）
 */
public class DemoMainActivity extends BaseActivity implements ResponseCallback<NewArticleListJson>, AdapterView.OnItemClickListener {
	private static final String TAG_NEWS = "news";
	private ListView listView;
	private ArticleListAdapter adapter;

	@Override
	public void initData() {
		adapter = new ArticleListAdapter(this);
	}

	@Override
	public void findViews() {
		listView = new ListView(this);
		setContentView(listView);
	}

	@Override
	public void initViews() {
		listView.setAdapter(adapter);
	}

	@Override
	public void setListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {
		// 先显示缓存的一页，再显示新数据
		onResponse(new ArticleListRequest(this).loadArticleList(false, false, TAG_NEWS, 0, this));
	}

	@Override
	public void afterViewsInit() {
	}

	@Override
	public void initActionBar() {
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();// 刷新已读状态
	}

	@Override
	public void onResponse(NewArticleListJson response) {
		if (response != null) adapter.setArticles(response.data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((ArticleViewHolder) view.getTag()).openArticle();
	}
}
