/*
 * Updates the page-number label to the newly selected page and restarts its hide timer; scroll
 * callbacks are ignored.
 */
package uk.co.senab.photoview;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	PageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageInfo.removeCallbacks(activity.hideInfoTask);
		// Converts the 0-based position to 1-based: position 2 of 5 images shows "3/5".
		activity.pageInfo.setText((position + 1) + "/" + activity.imageCount);
		// This restarts the timer but does not change the label's visibility.
		activity.pageInfo.postDelayed(activity.hideInfoTask, 1500L);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
