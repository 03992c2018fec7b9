package rso2.aaa.com.rso2app.universalimageloader.cache.disc;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rso2.aaa.com.rso2app.universalimageloader.utils.IoUtils;

/**
 * Interface for disk cache of {@link android.graphics.Bitmap Bitmap}
 */
public interface DiskCache {
	/**
	 * Return directory of cache
	 * 
	 */
	File getDirectory();

	/**
	 * Returns file of cached image
	 * 
	 */
	File get(String imageUri);

	/**
	 * Saves image stream in cache
	 * 
	 * @param imageUri
	 *            Original image URI
	 * @param imageStream
	 *            Image stream
	 * @param listener
	 *            Listener of copying progress
	 * @return <b>true</b> - if image was successfully saved in cache; <b>false</b> - if image wasn't saved in cache.
	 */
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	/**
	 * Saves decoded image in cache
	 * 
	 */
	boolean save(String imageUri, Bitmap bitmap) throws IOException;

	/**
	 * Removes image file associated with incoming URI 
	 * 
	 */
	boolean remove(String imageUri);

	/** Closes disk cache, releases resources. */
	void close();

	/** Clears disk cache. */
	void clear();
}
