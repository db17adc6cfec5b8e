/*
 * Saves the currently shown image by copying its file from the image loader's disk cache into the
 * activity's chosen directory. The destination name comes from the cache file name with ".jpg"
 * appended, after which a toast reports the path and the saved file is passed on for media
 * handling.
 */
package uk.co.senab.photoview;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnorix.bbs.util.ToastUtils;
import com.jalnorix.lib.util.FileUtils;
import com.jalnorix.lib.util.MediaFileHandler;

import java.io.File;
import java.io.IOException;

class SaveImageClickListener implements View.OnClickListener {
	
	final ImagePagerActivity activity;

	SaveImageClickListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		try {
			// Looks up the cache file for the current page's URL; this relies on the display
			// options having enabled disk caching.
			String cachedPath = ImageLoader.getInstance().getDiskCache()
					.get(activity.imageUrls[activity.viewPager.getCurrentItem()]).getPath();
			String[] segments = cachedPath.split("/");

			// The cache file's last path segment becomes the new name, e.g. ".../cache/abc" saves
			// as "<dir>/abc.jpg".
			String picName = segments[segments.length - 1];
			String desPath = activity.resolveCacheDir().getAbsolutePath() + "/" + picName + ".jpg";
			
			FileUtils.copyFile(new File(cachedPath), new File(desPath));
			ToastUtils.show(activity.getApplicationContext(), "保存成功,保存地址为" + desPath);

			// Runs only after a successful copy, passing the saved path with an image MIME
			// pattern.
			new MediaFileHandler(activity.context).handle(desPath, "image/*");
		} catch (IOException e) {
			// Only IOException is caught here; the user then gets a failure toast instead of the
			// success message.
			e.printStackTrace();
			ToastUtils.show(activity.getApplicationContext(), "保存失败");
		}
	}
	
}
