/*
 * Robolectric tests of the main list screen against StubServer, which serves three articles.
 * startList builds a fresh activity each time and waits for those three rows. The tests cover row
 * content, the cached list on a restart, the intent and read colouring on click, and favourites
 * through long press and the options menu.
 */
package com.jalnorix.demo.app.ui;

import static com.liux.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.demo.app.R;
import com.liux.app.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DemoMainActivityTest {

	@Before
	public void startServer() throws Exception {
		// Restarted before each test so every activity load finds the stub running.
		StubServer.start();
	}

	/**
	 * Each call makes a new activity, so what carries over between calls, such as the cache and
	 * favourites, is what the app stores.
	 */
	static ListView startList() throws Exception {
		DemoMainActivity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
		final ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter().getCount() == 3);
		return list;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listShowsTheServersArticlesNewestFirst() throws Exception {
		ListView list = startList();
		View first = row(list, 0);
		assertEquals("Patch notes for the winter season", ((TextView) first.findViewById(R.id.top_list1_tv)).getText().toString());
		// Formatted with the default time zone and the same pattern as the row, so the check holds
		// in any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765800000000L)),
				((TextView) first.findViewById(R.id.top_list1_time)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.top_list1_img).getVisibility());
		// INVISIBLE rather than GONE keeps the image's space, so rows line up.
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.top_list1_img).getVisibility());
	}

	@Test
	public void theCachedPageShowsAtOnceOnTheNextStart() throws Exception {
		startList();
		// With the proxy port set to 1 requests fail, so the three rows can come from nothing but
		// the cache the first start wrote.
		System.setProperty("http.proxyPort", "1");// 服务器不可达
		DemoMainActivity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// No waitFor: the cached rows must be there right after setup.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void openingARowStartsTheArticleAndMarksItRead() throws Exception {
		ListView list = startList();
		DemoMainActivity activity = (DemoMainActivity) list.getContext();
		int normal = activity.getResources().getColor(R.color.view_normal);
		assertEquals(normal, ((TextView) row(list, 0).findViewById(R.id.top_list1_tv)).getCurrentTextColor());

		list.performItemClick(row(list, 0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DemoArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/1001.html", intent.getStringExtra("url"));
		// The first article carries a video page, passed as url_video; the second has none.
		assertEquals("http://www.portal.example/video/2001.html", intent.getStringExtra("url_video"));
		// Clicking turns the title from view_normal to view_hot, marking it read, while unclicked
		// row 2 stays normal.
		assertEquals(activity.getResources().getColor(R.color.view_hot),
				((TextView) row(list, 0).findViewById(R.id.top_list1_tv)).getCurrentTextColor());

		list.performItemClick(row(list, 1), 1, 1);
		intent = shadowOf(activity).getNextStartedActivity();
		assertFalse(intent.hasExtra("url_video"));
		assertEquals(normal, ((TextView) row(list, 2).findViewById(R.id.top_list1_tv)).getCurrentTextColor());
	}

	@Test
	public void aLongPressAddsAFavouriteThatTheMenuListsKeepsAndClears() throws Exception {
		ListView list = startList();
		DemoMainActivity activity = (DemoMainActivity) list.getContext();
		// Long-pressing row 2 adds the third article as a favourite.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
		assertEquals(activity.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());

		// A new activity still lists it, so the favourite has been stored.
		list = startList();
		activity = (DemoMainActivity) list.getContext();
		activity.onOptionsItemSelected(new RoboMenuItem(1));// 查看收藏
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Five decks to try this month", ((TextView) row(list, 0).findViewById(R.id.top_list1_tv)).getText().toString());

		// In the favourites view a long press removes the item instead of adding it.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		assertEquals(activity.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		// Whatever the second press left stored, menu item 2 clears it, and reopening the
		// favourites view shows nothing.
		activity.onOptionsItemSelected(new RoboMenuItem(2));// 清空收藏
		assertEquals(0, list.getAdapter().getCount());
		activity.onOptionsItemSelected(new RoboMenuItem(1));
		assertEquals(0, list.getAdapter().getCount());
	}
}
