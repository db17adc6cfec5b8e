/*
 * Receives menu clicks, split into the home button and other items by id.
 */
package com.talnelin.heartstoneyp.listener;

import android.view.MenuItem;

/**
 * ActionBar 菜单点击
 */
public interface MenuItemListener {
	void onHomeSelected();

	void onItemSelected(int id, MenuItem item);
}
