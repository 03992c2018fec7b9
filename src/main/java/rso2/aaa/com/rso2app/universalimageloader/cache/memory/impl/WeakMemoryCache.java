package rso2.aaa.com.rso2app.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import rso2.aaa.com.rso2app.universalimageloader.cache.memory.BaseMemoryCache;

/**
 * Memory cache with {@linkplain WeakReference weak references} to {@linkplain Bitmap bitmaps}
 */
public class WeakMemoryCache extends BaseMemoryCache {
	/**
	 * The collector may reclaim a bitmap that only this cache references, so an entry can
	 * disappear after a put.
	 */
	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<>(value);
	}
}
