/*
 * ImageView that feeds every touch event to a GestureDetector and reports single taps, with
 * view-relative coordinates, to an optional OnViewTapListener. onTouchEvent always returns true
 * and never calls super, so the view consumes each whole gesture and its own OnClickListener never
 * fires.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示大图的 ImageView，单击时通知 OnViewTapListener
 */
public class PhotoView extends ImageView {
	private OnViewTapListener viewTapListener;
	private final GestureDetector detector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				// The tap counts as handled even when no listener is set.
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
