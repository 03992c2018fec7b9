package com.jalrazo.android.aaamaps.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.jalrazo.android.aaamaps.universalimageloader.core.assist.LoadedFrom;
import com.jalrazo.android.aaamaps.universalimageloader.core.imageaware.ImageAware;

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
