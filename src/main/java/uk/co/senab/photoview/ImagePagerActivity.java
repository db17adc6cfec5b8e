/*
 * Full-screen image gallery that pages through a list of image URLs passed in the launching
 * intent, with a page-number label and a save button. onCreate reads the URLs and start position,
 * wires a pager adapter and listeners, and builds the display options that each page uses when it
 * loads its image. The page label is shown briefly and then hidden by a shared runnable; touch and
 * page-change listeners cancel and repost that runnable to keep the label up after activity. The
 * save listener copies the current image from the loader's disk cache into a directory chosen by
 * resolveCacheDir.
 */
package uk.co.senab.photoview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.jalnorix.bbs.R;
import com.jalnorix.bbs.ui.BaseActivity;

import java.io.File;
import java.io.IOException;

public class ImagePagerActivity extends BaseActivity {
	String[] imageUrls;
	DisplayImageOptions displayOptions;
	
	ViewPagerFixed viewPager;
	TextView pageInfo;
	/**
	 * One shared instance, so removeCallbacks in the listeners cancels exactly the pending hide
	 * that was posted earlier.
	 */
	Runnable hideInfoTask = new HideInfoRunnable(this);
	/**
	 * Cached URL count, used as the denominator of the "n/total" label.
	 */
	int imageCount;
	private TextView downloadView;
	
	private File getTempPhotoDir(Context context) { 
		File cacheDir;
		// The directory is created under the external storage root, not the app-specific cache.
		File externalCacheDir = Environment.getExternalStorageDirectory();
		cacheDir = new File(externalCacheDir, "sample_app/" + "tempPhoto");
		// The .nomedia marker is only attempted when the directory is newly made; a failure to
		// write it is logged but the directory is still returned.
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(cacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return cacheDir;
	}
	/**
	 * Picks the save directory in fallback order: external temp folder when storage is mounted and
	 * writable, then the app's internal cache, then a fixed path built from the package name.
	 */
	final File resolveCacheDir() {
		File cacheDir = null;
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState) && hasWritePermission(this.context)) {
			cacheDir = getTempPhotoDir(this.context);
		}
		// Reached when external storage is unavailable, permission is missing, or getTempPhotoDir
		// could not create its folder.
		if (cacheDir == null) {
			cacheDir = this.context.getCacheDir();
		}
		if (cacheDir == null) {
			String cacheDirPath = "/data/data/" + this.context.getPackageName() + "/sample_app_recv/";
			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			cacheDir = new File(cacheDirPath);
		}
		return cacheDir;
	}

	private boolean hasWritePermission(Context context) {
		int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void finish() {
		super.finish();
		// Zero resource ids remove the closing transition animation.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail);
		
		viewPager = (ViewPagerFixed) findViewById(R.id.vp_pager);
		pageInfo = (TextView) findViewById(R.id.tv_num_info);
		downloadView = (TextView) findViewById(R.id.tv_download);
		
		Bundle rcvBundle = getIntent().getExtras();
		imageUrls = rcvBundle.getStringArray("images");
		
		// Without URLs there is nothing to page through, so the activity closes before any
		// listener or adapter is set up.
		if (imageUrls == null) {
			finish();
			return;
		}
		
		imageCount = imageUrls.length;
		int position = rcvBundle.getInt("position", 0);
		
		if (imageUrls.length == 1) {  //如果只有一张图片，隐藏显示页码的textview
			pageInfo.setVisibility(View.GONE);
		}
		
		int p = position;
		// A restored position overrides the intent extra, so rotation keeps the page the user was
		// on.
		if (savedInstanceState != null) {
			p = savedInstanceState.getInt("STATE_POSITION");
		}
		
		// The label is 1-based: with 5 images and p = 0 it reads "1/5", then is hidden 1500 ms
		// later.
		pageInfo.setText((p+1) + "/" + imageCount);
		pageInfo.postDelayed(hideInfoTask, 1500);
		
		// Pages read displayOptions from this activity when they are created, so those options
		// must be assigned before any page loads.
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
		viewPager.setAdapter(adapter);
		// Applied after setAdapter, since the pager needs its item count to accept the position.
		viewPager.setCurrentItem(p);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setOnTouchListener(new InfoTouchListener(this));
		
		downloadView.setOnClickListener(new SaveImageClickListener(this));
		
		// Missing or failed URLs show placeholder drawables; images are cached on disk, which the
		// save button depends on to find the file.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key onCreate reads back.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}
	
}
