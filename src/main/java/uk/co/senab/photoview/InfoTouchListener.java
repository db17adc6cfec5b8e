/*
 * Keeps the page-number label visible while the pager is being touched and hides it 1500 ms after
 * the last touch.
 */
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;

class InfoTouchListener implements View.OnTouchListener {
	final ImagePagerActivity activity;

	InfoTouchListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Cancelling before reposting restarts the timer: touches at 0 ms and 1000 ms hide the
		// label at 2500 ms.
		activity.pageInfo.removeCallbacks(activity.hideInfoTask);
		activity.pageInfo.setVisibility(View.VISIBLE);
		activity.pageInfo.postDelayed(activity.hideInfoTask, 1500L);
		// Returning false leaves the event to the pager so swiping and zooming still work.
		return false;
	}
	
}
