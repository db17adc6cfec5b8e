/*
 * Base activity that fixes the lifecycle order for its subclasses. onCreate stores the action bar
 * and calls initActionBar; onPostCreate then runs initData, findViews, initViews, setListeners,
 * loadData and afterViewsInit in that order. Items registered through setActionBarItems become
 * options-menu entries, and selections are routed to the registered MenuItemListener. onResume and
 * onPause report to MobclickAgent, and onPause also cancels the toast shown through ToastManager.
 */
package com.talnelin.heartstoneyp.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.listener.ActivityEventListener;
import com.talnelin.heartstoneyp.listener.ActivityLifecycleListener;
import com.talnelin.heartstoneyp.listener.MenuItemListener;
import com.talnelin.heartstoneyp.util.ToastManager;

import java.util.ArrayList;

/**
 * 基本类
 */
public abstract class BaseActivity extends Activity implements ActivityLifecycleListener, ActivityEventListener {
	private ActionBar actionBar;
	/**
	 * Starts as an empty list, so onCreateOptionsMenu adds no items if setActionBarItems is never
	 * called; a null list set later is handled the same way.
	 */
	private ArrayList<ActionBarItem> actionBarItems = new ArrayList<ActionBarItem>();
	private MenuItemListener itemListener;

	/**
	 * 获取Activity自己
	 * 
	 * @return activity
	 */
	public final BaseActivity getActivity() {
		return this;
	}

	/**
	 * 显示Toast
	 * 
	 * @param resId
	 *            文字号
	 */
	public final void showToast(int resId) {
		ToastManager.getInstance().show(getAppContext(), resId);
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 *            文字
	 */
	public final void showToast(String message) {
		ToastManager.getInstance().show(getAppContext(), message);
	}

	/**
	 * 获取全局应用程序Context
	 * 
	 * @return 应用程序Context
	 */
	public final Context getAppContext() {
		return getApplicationContext();
	}

	/**
	 * 设置ActionBar菜单项及其点击监听，在initActionBar中调用
	 */
	public final void setActionBarItems(ArrayList<ActionBarItem> items, MenuItemListener listener) {
		// Must run before the options menu is first created, because onCreateOptionsMenu reads
		// both fields while it builds the menu.
		this.actionBarItems = items;
		this.itemListener = listener;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		initActionBar();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		if (this.actionBarItems != null && this.actionBarItems.size() > 0) {
			MenuItem menuItem;
			SubMenu subMenu;
			// Ids run on across top-level items, submenus and their children, and onItemSelected
			// receives these numbers. For example, items [A, B with subitems x and y, C] get A=0,
			// B=1, x=2, y=3, C=4.
			int itemId = 0;
			for (int i = 0; i < actionBarItems.size(); i++) {
				ActionBarItem actionBarItem = actionBarItems.get(i);
				if (actionBarItem.getSubItem() != null) {// 创建子菜单
					// A non-null subitem list makes a submenu; the icon or action view, the
					// show-as-action flag and visibility go to the submenu's own item
					// (subMenu.getItem()).
					subMenu = menu.addSubMenu(0, itemId, i, actionBarItem.getTitle());
					itemId++;
					for (int j = 0; j < actionBarItem.getSubItem().size(); j++) {
						menuItem = subMenu.getItem();
						if (actionBarItem.getImageId() > -1) {
							menuItem.setIcon(actionBarItem.getImageId());
						} else if (actionBarItem.getView() != null) {
							menuItem.setActionView(actionBarItem.getView());
						}
						menuItem.setShowAsAction(actionBarItem.getFlag());
						menuItem.setVisible(actionBarItem.isVisible());

						subMenu.add(0, itemId, j, actionBarItem.getSubItem().get(j));
						itemId++;
					}
				} else {
					menuItem = menu.add(0, itemId, i, actionBarItem.getTitle());
					itemId++;

					// An image id above -1 wins; the action view is used only when the image id is
					// -1 or lower.
					if (actionBarItem.getImageId() > -1) {
						menuItem.setIcon(actionBarItem.getImageId());
					} else if (actionBarItem.getView() != null) {
						menuItem.setActionView(actionBarItem.getView());
					}
					menuItem.setShowAsAction(actionBarItem.getFlag());
					menuItem.setVisible(actionBarItem.isVisible());
				}
			}
		}

		// Returns true so the menu is shown even when no items were added.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// With no listener it returns false and leaves the selection to default handling; the home
		// button is reported apart from the numbered items.
		if (itemListener != null) {
			if (item.getItemId() == android.R.id.home) {
				itemListener.onHomeSelected();
			} else {
				itemListener.onItemSelected(item.getItemId(), item);
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		ToastManager.getInstance().cancel();
		super.onPause();
	}

	@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		// onPostCreate follows onCreate and onStart, so these hooks always run after
		// initActionBar, in this fixed order, which subclasses cannot change because the method is
		// final.
		super.onPostCreate(savedInstanceState);
		initData();
		findViews();
		initViews();
		setListeners();
		loadData();
		afterViewsInit();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * actionbar添加自定义ActionView
	 * 
	 * @param actionView
	 *            自定义view
	 */
	public final void setActionView(View actionView) {
		// Relies on the action bar that onCreate stored; custom display is enabled before the view
		// is set.
		this.actionBar.setDisplayShowCustomEnabled(true);
		this.actionBar.setCustomView(actionView);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Both overloads make this call right after the content view is set.
		com.b.a.e.a(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		com.b.a.e.a(this);
	}
}
