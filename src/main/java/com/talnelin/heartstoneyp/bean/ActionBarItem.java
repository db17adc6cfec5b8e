/*
 * Immutable holder for one action bar menu entry: the constructor stores title, icon resource,
 * custom view, flag, visibility and optional submenu titles, and the getters only read them back.
 * Changing an entry means building a new one; the submenu list is kept as passed, not copied.
 */
package com.talnelin.heartstoneyp.bean;

import android.view.View;

import java.util.List;

/**
 * ActionBar 菜单项；imageId 为 -1 时无图标，subItem 不为 null 时为子菜单
 */
public class ActionBarItem {
	private String title;
	private int imageId;
	private View view;
	private int flag;
	private boolean visible;
	private List<String> subItem;

	public ActionBarItem(String title, int imageId, View view, int flag, boolean visible, List<String> subItem) {
		this.title = title;
		this.imageId = imageId;
		this.view = view;
		this.flag = flag;
		this.visible = visible;
		this.subItem = subItem;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}

	public View getView() {
		return view;
	}

	public int getFlag() {
		return flag;
	}

	public boolean isVisible() {
		return visible;
	}

	public List<String> getSubItem() {
		return subItem;
	}
}
