package rso2.aaa.com.rso2app.universalimageloader.core.listener;

import android.view.View;

/**
 * Listener for image loading progress.
 * 
 */
public interface ImageLoadingProgressListener {
	/**
	 * Is called when image loading progress changed
	 * 
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);

}
