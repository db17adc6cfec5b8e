/*
 * Hides the page-number label; it is posted with a delay and cancelled whenever the label should
 * stay visible.
 */
package uk.co.senab.photoview;

import android.view.View;

class HideInfoRunnable implements Runnable {
	
	final ImagePagerActivity activity;

	HideInfoRunnable(ImagePagerActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pageInfo.setVisibility(View.GONE);
	}
	
}
