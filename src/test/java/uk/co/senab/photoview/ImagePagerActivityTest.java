/*
 * Tests ImagePagerActivity with images served by the stub server. pager() launches it with an
 * image list and a start position, then waits until every page built so far has hidden its loading
 * view. The tests check the page counter and its timeout, state kept on recreation, the one-image
 * and no-image cases, tap to close, and saving.
 */
package uk.co.senab.photoview;

import static com.liux.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jalnorix.bbs.R;
import com.liux.app.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
	static final String[] IMAGES = { "http://img.portal.example/1.png", "http://img.portal.example/2.png", "http://img.portal.example/3.png" };

	/** 打开图片页，等建好的各页加载完 */
	static ActivityController<ImagePagerActivity> pager(String[] images, int position) throws Exception {
		StubServer.start();
		ActivityController<ImagePagerActivity> controller = Robolectric.buildActivity(ImagePagerActivity.class,
				new Intent().putExtra("images", images).putExtra("position", position)).setup();
		final ViewPagerFixed pages = controller.get().viewPager;
		waitFor(() -> {
			// Only pages currently created as children are checked, not every image in the list.
			for (int i = 0; i < pages.getChildCount(); i++) {
				if (pages.getChildAt(i).findViewById(R.id.loading).getVisibility() != View.GONE) return false;
			}
			return true;
		});
		return controller;
	}

	static String counter(ImagePagerActivity activity) {
		// Any state other than VISIBLE, including INVISIBLE or GONE, counts as hidden.
		return activity.pageInfo.getVisibility() == View.VISIBLE ? activity.pageInfo.getText().toString() : "hidden";
	}

	@Test
	public void opensAtThePositionCountsAndKeepsThePageOnRecreation() throws Exception {
		ActivityController<ImagePagerActivity> controller = pager(IMAGES, 1);
		ImagePagerActivity activity = controller.get();
		assertNull(ShadowToast.getTextOfLatestToast());// 都加载成功
		assertEquals(1, activity.viewPager.getCurrentItem());
		// Position 1 is shown as 2/3, so the counter is one-based.
		assertEquals("2/3", counter(activity));

		activity.viewPager.setCurrentItem(2);
		assertEquals("3/3", counter(activity));
		// After 1.5 s without paging, the counter hides.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("hidden", counter(activity));

		// recreate passes through saved instance state, which must restore current item 2.
		activity = controller.recreate().get();
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals("3/3", counter(activity));
	}

	@Test
	public void oneImageHidesTheCounterAndNoImagesClose() throws Exception {
		assertEquals("hidden", counter(pager(new String[] { IMAGES[0] }, 0).get()));
		// With null images the activity finishes at once; pager's wait passes because no pages
		// exist.
		assertTrue(pager(null, 0).get().isFinishing());
	}

	@Test
	public void aTapOnThePhotoCloses() throws Exception {
		ImagePagerActivity activity = pager(IMAGES, 0).get();
		View photo = activity.viewPager.getChildAt(0).findViewById(R.id.image);
		// A down and an up at the same point 50 ms apart form a tap on the photo.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveCopiesTheCachedImageForTheMediaScanner() throws Exception {
		ImagePagerActivity activity = pager(IMAGES, 2).get();
		activity.findViewById(R.id.tv_download).performClick();
		// UIL 磁盘缓存的文件名是 url 的 hashCode
		File saved = new File(activity.resolveCacheDir(), IMAGES[2].hashCode() + ".jpg");
		// The toast must report the exact path the copy was written to.
		assertEquals("保存成功,保存地址为" + saved.getPath(), ShadowToast.getTextOfLatestToast());
		// The saved path must have been handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
	}
}
