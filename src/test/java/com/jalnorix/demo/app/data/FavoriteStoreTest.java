/*
 * Robolectric tests for FavoriteStore and BannerCache, both stored through the application
 * context, so every new instance sees what earlier ones wrote. The favourites test walks one
 * sequence: an empty load, adds that reject a repeated id, order kept across a reopen, removal
 * that reports whether anything changed, and deleteCache clearing memory and storage and returning
 * false once nothing is left.
 */
package com.jalnorix.demo.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.liux.app.json.NewArticleListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The title is derived from the id, so title checks show which entry came back.
	 */
	static NewArticleListInfo article(String id) {
		NewArticleListInfo info = new NewArticleListInfo();
		info.id = id;
		info.title = "title " + id;
		return info;
	}

	@Test
	public void favouritesAreAddedOnceKeptRemovedAndCleared() {
		FavoriteStore store = new FavoriteStore(context);
		assertFalse(store.load());
		assertTrue(store.add(article("1")));
		// A new object with the same id is still rejected, so uniqueness goes by id rather than by
		// object.
		assertFalse(store.add(article("1")));
		assertTrue(store.add(article("2")));

		FavoriteStore reopened = new FavoriteStore(context);
		assertEquals(2, reopened.size());
		// Index 1 is the second article added, so the stored order is insertion order.
		assertEquals("title 2", reopened.get(1).title);

		assertTrue(reopened.remove(article("1")));
		assertFalse(reopened.remove(article("1")));
		assertEquals(1, new FavoriteStore(context).size());
		assertTrue(new FavoriteStore(context).contains("2"));

		assertTrue(reopened.deleteCache());
		assertEquals(0, reopened.size());
		assertEquals(0, new FavoriteStore(context).size());
		assertFalse(reopened.deleteCache());
	}

	@Test
	public void bannerCacheKeepsItsDataUnderItsKey() {
		assertNull(new BannerCache(context).read());
		new BannerCache(context).save("[1,2]");
		assertEquals("demo_BannerData", new BannerCache(context).getCacheKey());
		assertEquals("[1,2]", new BannerCache(context).read());
	}
}
