package rso2.aaa.com.rso2app.universalimageloader.cache.disc.naming;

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
