/*
 * Image loading callback for one pager page: it hides that page's progress spinner when Universal
 * Image Loader finishes or fails, and on failure also shows a toast through the adapter's
 * activity. The adapter is used for nothing but reaching that activity.
 */
package uk.co.senab.photoview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnorix.bbs.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 进度圈在加载完成或失败时隐藏；失败时提示
 */
class LoadingProgressListener extends SimpleImageLoadingListener {
	/**
	 * Package-visible, read for its activity field when a load fails.
	 */
	final ImagePagerAdapter adapter;
	private final ProgressBar spinner;

	LoadingProgressListener(ImagePagerAdapter adapter, ProgressBar spinner) {
		this.adapter = adapter;
		this.spinner = spinner;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ToastUtils.show(adapter.activity, "图片加载失败");
		spinner.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		spinner.setVisibility(View.GONE);
	}
}
