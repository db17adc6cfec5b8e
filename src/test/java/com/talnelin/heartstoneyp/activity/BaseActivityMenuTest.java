/*
 * Tests BaseActivity's options menu through a minimal subclass whose initActionBar supplies two
 * items, one with sub-entries. The test checks the ids handed out, that selections reach the
 * MenuItemListener, and that replacing the items stops handling. The other lifecycle hooks are
 * empty, so setup() exercises only the action-bar path.
 */
package com.talnelin.heartstoneyp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;

import com.talnelin.heartstoneyp.bean.ActionBarItem;
import com.talnelin.heartstoneyp.listener.MenuItemListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.android.internal.view.menu.MenuBuilder;

import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityMenuTest {

	public static class MenuActivity extends BaseActivity implements MenuItemListener {
		final ArrayList<String> selected = new ArrayList<String>();
		boolean withListener = true;

		@Override
		public void initActionBar() {
			ArrayList<ActionBarItem> items = new ArrayList<ActionBarItem>();
			// The test shows this item gets id 0 and its two titles ids 1 and 2, so child entries
			// are numbered right after their parent.
			items.add(new ActionBarItem("sort", -1, null, MenuItem.SHOW_AS_ACTION_NEVER, true, Arrays.asList("new", "hot")));
			// This item, built with false and no children, is asserted to get id 3 and be
			// invisible.
			items.add(new ActionBarItem("share", -1, null, MenuItem.SHOW_AS_ACTION_NEVER, false, null));
			setActionBarItems(items, withListener ? this : null);
		}

		@Override
		public void onHomeSelected() {
			selected.add("home");
		}

		@Override
		public void onItemSelected(int id, MenuItem item) {
			selected.add(id + " " + item.getTitle());
		}

		public void initData() {
		}

		public void findViews() {
		}

		public void initViews() {
		}

		public void setListeners() {
		}

		public void loadData() {
		}

		public void afterViewsInit() {
		}
	}

	@Test
	public void menuIdsFollowVisitingOrderAndReachTheListener() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// A fresh MenuBuilder is filled directly by onCreateOptionsMenu, independent of the
		// activity's own menu.
		Menu menu = new MenuBuilder(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("sort", menu.findItem(0).getTitle());
		assertEquals("new", menu.findItem(1).getTitle());
		assertEquals("hot", menu.findItem(2).getTitle());
		assertFalse(menu.findItem(3).isVisible());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(2)));
		// A RoboMenuItem with android.R.id.home stands for the home button and is expected to
		// reach onHomeSelected.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertEquals(Arrays.asList("2 hot", "home"), activity.selected);

		// With an empty item list and a null listener, the old id 2 is no longer handled, so
		// onOptionsItemSelected returns false.
		activity.setActionBarItems(new ArrayList<ActionBarItem>(), null);
		assertFalse(activity.onOptionsItemSelected(menu.findItem(2)));
	}
}
