package com.jalrazo.android.aaamaps.universalimageloader.cache.disc.naming;

/**
 * Names image file as image URI {@linkplain String#hashCode() hashcode}
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {

	/**
	 * String.hashCode is defined by the Java spec, so the same URI gets the same name on every
	 * run. The name may be negative, such as "-1234", and different URIs can share a name.
	 */
	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
