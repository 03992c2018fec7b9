package rso2.aaa.com.rso2app.universalimageloader.core.display;

import android.graphics.Bitmap;

import rso2.aaa.com.rso2app.universalimageloader.core.assist.LoadedFrom;
import rso2.aaa.com.rso2app.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap in {@link ImageAware}.
 */
public interface BitmapDisplayer {
	/**
	 * Displays bitmap in {@link ImageAware}.
	 * 
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
