/*
 * Starts the stub server, launches DemoMainActivity, waits until its list has rows and thumbnails
 * have had time to load, then lays the window out at a fixed 480×800. It prints the visible text
 * as an indented tree and draws the same layout into a bitmap of that size.
 */
package com.liux.app;

import static com.liux.app.Waits.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.demo.app.ui.DemoMainActivity;
import com.liux.app.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the stub server, then DemoMainActivity under Robolectric. Prints what
 * the screen shows and writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		DemoMainActivity activity = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
		// The content view's first child is cast to ListView, so a different root layout throws
		// ClassCastException here.
		final ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The sleep gives background thumbnail loads real time; the always-true waitFor then idles
		// the main looper once so their callbacks run.
		Thread.sleep(500);// 缩略图
		waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs make the layout match the 480×800 bitmap rather than Robolectric's default
		// display size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws FileNotFoundException if the target directory does not exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screen.png");
	}

	static void print(View view, String indent) {
		// A hidden view skips its whole subtree; each deeper level adds two spaces of indent.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
