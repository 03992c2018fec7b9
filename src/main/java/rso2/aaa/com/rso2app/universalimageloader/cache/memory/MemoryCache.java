package rso2.aaa.com.rso2app.universalimageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

/** Interface for memory cache. Provides common methods for memory cache */
public interface MemoryCache {
	/**
	 * Puts value into cache by key
	 * 
	 * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into
	 *         cache
	 */
	boolean put(String key, Bitmap value);

	/** Returns value by key */
	Bitmap get(String key);

	/** Removes item by key */
	Bitmap remove(String key);

	/** Returns all keys of cache */
	Collection<String> keys();

	/** Removes all items from cache */
	void clear();
}
