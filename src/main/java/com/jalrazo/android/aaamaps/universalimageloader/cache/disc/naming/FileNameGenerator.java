package com.jalrazo.android.aaamaps.universalimageloader.cache.disc.naming;

/**
 * Generator for file names for images cache
 */
public interface FileNameGenerator {
	/**
	 * Generates file name for image defined by URI
	 * 
	 * @param imageUri
	 *            Original image URI
	 * @return File name
	 */
	String generate(String imageUri);
}
