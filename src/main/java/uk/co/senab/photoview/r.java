package uk.co.senab.photoview;

import android.view.View;

public interface r {
	void a(View view, float x, float y);
}
