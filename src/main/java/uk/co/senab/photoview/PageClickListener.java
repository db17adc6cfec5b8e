package uk.co.senab.photoview;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	PageClickListener(ImagePagerAdapter paramImagePagerAdapter) {
		this.adapter = paramImagePagerAdapter;
	}

	// 点击图片周围也关闭
	public void onClick(View view) {
		adapter.activity.finish();
	}
}
