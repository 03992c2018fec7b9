package rso2.aaa.com.rso2app.universalimageloader.cache.disc.naming;

/**
 * Names cached files by the hash code of the image URI
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	/**
	 * The name may be negative, for example "-12345". A null URI throws NullPointerException.
	 */
	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
