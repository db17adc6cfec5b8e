/*
 * Closes the image viewer whenever the user taps the displayed photo.
 */
package uk.co.senab.photoview;

import android.view.View;

class CloseOnTapListener implements OnViewTapListener {
	final ImagePagerAdapter adapter;

	CloseOnTapListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onViewTap(View view, float x, float y) {
		// Goes through the overridden finish, so the viewer closes without an exit animation.
		adapter.activity.finish();
	}
	
}
