package com.jalrazo.android.aaamaps.universalimageloader.core.assist;

/**
 * Represents a source of a loaded bitmap.
 * 
 */
public enum LoadedFrom {
	/** Bitmap was loaded from network */
	NETWORK,

	/** Bitmap was loaded from disk cache */
	DISC_CACHE,

	/** Bitmap was loaded from memory cache */
	MEMORY_CACHE
}
