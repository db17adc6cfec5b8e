/*
 * Click handler that finishes the activity holding the adapter, closing the pager from any click
 * on a page.
 */
package uk.co.senab.photoview;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	PageClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	// 点击图片周围也关闭
	public void onClick(View view) {
		adapter.activity.finish();
	}
}
