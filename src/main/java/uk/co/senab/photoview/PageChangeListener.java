package uk.co.senab.photoview;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	PageChangeListener(ImagePagerActivity paramImagePagerActivity) {
		activity = paramImagePagerActivity;
	}

	@Override
	public void onPageSelected(int paramInt) {
		// Cancel the pending hide so the counter lasts a full 1500 ms after every change. This
		// only updates the text; visibility is restored by the touch listener.
		activity.pageInfo.removeCallbacks(activity.hideInfoTask);
		activity.pageInfo.setText(new StringBuilder(String.valueOf(paramInt + 1)).append("/").append(activity.imageCount).toString());
		activity.pageInfo.postDelayed(activity.hideInfoTask, 1500L);
	}

	@Override
	public void onPageScrolled(int position, float arg2, int arg3) {
		
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}
	
}
