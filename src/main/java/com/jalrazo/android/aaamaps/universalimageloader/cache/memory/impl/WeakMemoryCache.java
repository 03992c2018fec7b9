package com.jalrazo.android.aaamaps.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.jalrazo.android.aaamaps.universalimageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Memory cache with {@linkplain WeakReference weak references} to {@linkplain Bitmap bitmaps}
 */
public class WeakMemoryCache extends BaseMemoryCache {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		// A weak reference lets the GC clear the bitmap once nothing else holds it strongly. An
		// entry can therefore disappear at any time, and callers must handle a cleared reference.
		return new WeakReference<Bitmap>(value);
	}
}
