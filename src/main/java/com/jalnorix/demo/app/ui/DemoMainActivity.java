/*
 * Start screen that lists news articles. loadData shows any cached page at once and replaces it
 * when the network callback arrives. A long press toggles an article in a FavoriteStore. The
 * favourites menu either shows the stored favourites in the same list or clears them. Tapping a
 * row hands off to the row's ArticleViewHolder, and onResume redraws the rows so read markers
 * update after returning from an article.
 */
package com.jalnorix.demo.app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.demo.app.R;
import com.jalnorix.demo.app.data.ArticleListRequest;
import com.jalnorix.demo.app.data.FavoriteStore;
import com.jalnorix.demo.app.list.ArticleListAdapter;
import com.jalnorix.demo.app.list.ArticleViewHolder;
import com.liux.app.json.NewArticleListInfo;
import com.liux.app.json.NewArticleListJson;
import com.talnelin.heartstoneyp.activity.BaseActivity;
import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.listener.MenuItemListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 文章列表（启动页）
 */
public class DemoMainActivity extends BaseActivity implements ResponseCallback<NewArticleListJson>, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MenuItemListener {
	/** 收藏菜单子项的 id：菜单项本身为 0 */
	private static final int MENU_FAVORITE_VIEW = 1;
	private static final int MENU_FAVORITE_CLEAR = 2;
	/**
	 * Category tag sent with the list request in loadData.
	 */
	private static final String TAG_NEWS = "news";
	private ListView listView;
	private ArticleListAdapter adapter;
	private FavoriteStore favoriteStore;

	@Override
	public void initData() {
		adapter = new ArticleListAdapter(this);
		favoriteStore = new FavoriteStore(this);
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
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * The returned cached page goes straight through onResponse, which ignores null. This same
	 * object also receives the fresh page later as the callback.
	 */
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
		ArrayList<ActionBarItem> items = new ArrayList<ActionBarItem>();
		items.add(new ActionBarItem(getString(R.string.favorite), -1, null, MenuItem.SHOW_AS_ACTION_IF_ROOM, true,
				Arrays.asList(getString(R.string.favorite_view), getString(R.string.favorite_clear))));
		setActionBarItems(items, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();// 刷新已读状态
	}

	@Override
	public void onResponse(NewArticleListJson response) {
		// Null, from a failure or an empty cache, keeps whatever list is showing.
		if (response != null) adapter.setArticles(response.data);
	}

	/**
	 * Every row view carries an ArticleViewHolder tag, because ArticleListAdapter.getView always
	 * sets one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((ArticleViewHolder) view.getTag()).openArticle();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem reads the adapter's current list, so while favourites are shown this acts on the
		// favourite at that position.
		NewArticleListInfo item = (NewArticleListInfo) adapter.getItem(position);
		// Membership is checked by id, so a long press on an article already saved removes it.
		if (favoriteStore.contains(item.id)) {
			favoriteStore.remove(item);
			showToast(R.string.favorite_removed);
		} else {
			favoriteStore.add(item);
			showToast(R.string.favorite_added);
		}
		// Returning true consumes the long press, so no normal click follows.
		return true;
	}

	@Override
	public void onHomeSelected() {
	}

	@Override
	public void onItemSelected(int id, MenuItem item) {
		if (id == MENU_FAVORITE_VIEW) {
			// Copies the store into a new list one index at a time, so the adapter gets its own
			// list.
			ArrayList<NewArticleListInfo> favorites = new ArrayList<NewArticleListInfo>();
			for (int i = 0; i < favoriteStore.size(); i++) {
				favorites.add(favoriteStore.get(i));
			}
			adapter.setArticles(favorites);
		} else if (id == MENU_FAVORITE_CLEAR) {
			// Clearing also empties the visible list, even when it was showing news.
			favoriteStore.deleteCache();
			adapter.setArticles(new ArrayList<NewArticleListInfo>());
		}
	}
}
