/*
 * Converts a string's UTF-8 bytes into one line of Base64; null or empty input returns null.
 */
package com.quararo.api.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Encoding {

	public static String toBase64(String originalInput) {
		String encoded = null;
		if (originalInput != null && !originalInput.isEmpty()) {
			encoded = "";
			try {
				// DEFAULT flags add line breaks, which are stripped; if encoding fails, an empty
				// string is returned.
				encoded = Base64.encodeToString(originalInput.getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
			} catch (UnsupportedEncodingException unsupportedEncodingException) {
			}
		}

		return encoded;
	}
}
