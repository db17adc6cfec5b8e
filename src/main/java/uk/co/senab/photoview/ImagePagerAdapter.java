/*
 * Supplies one zoomable page per image URL to the activity's pager. Each page view is inflated,
 * given tap and click listeners, and handed to the shared image loader with the activity's display
 * options and a progress listener bound to that page's spinner. The page view itself serves as the
 * pager's key object, which is why identity comparison and direct view removal are enough.
 */
package uk.co.senab.photoview;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.R;

class ImagePagerAdapter extends PagerAdapter {
	
	private String[] imageUrls;
	final ImagePagerActivity activity;
	
	public ImagePagerAdapter(ImagePagerActivity activity,
			String[] imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned view is the key that isViewFromObject and destroyItem receive later.
		return createPageView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself rather than a separate key.
		return view == object;
	}

	@Override
	public int getCount() {
		return this.imageUrls.length;
	}
	
	public View createPageView(ViewGroup group, int position) {
		View mainView = LayoutInflater.from(activity).inflate(
				R.layout.item_pager_image, group, false);
		PhotoView photoView = (PhotoView) mainView
				.findViewById(R.id.image);
		mainView.setOnClickListener(new PageClickListener(this));
		// A tap on the photo itself closes the whole viewer.
		photoView.setOnViewTapListener(new CloseOnTapListener(
						this));
		final ProgressBar spinner = (ProgressBar) mainView
				.findViewById(R.id.loading);
		// Loads asynchronously; the listener receives this page's spinner so progress is reported
		// on the right page.
		ImageLoader.getInstance().displayImage(imageUrls[position], photoView,
				activity.displayOptions,
				new LoadingProgressListener(this, spinner));
		group.addView(mainView, 0);
		return mainView;
		
	}
	
}
