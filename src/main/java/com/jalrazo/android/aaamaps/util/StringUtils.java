/*
 * Breaks an address after its first comma when it has two or more commas: "A, B, C" becomes "A,"
 * then a newline then "B, C".
 */
package com.jalrazo.android.aaamaps.util;

import android.text.TextUtils;

public class StringUtils {

	public static String formatAddressString(String address) {
		String formattedAddress = address;
		int firstCommaIndex = TextUtils.indexOf(address, ',');
		int lastCommaIndex = TextUtils.lastIndexOf(address, ',');

		StringBuilder sb = new StringBuilder();
		if (firstCommaIndex != lastCommaIndex) {
			sb.append(TextUtils.substring(address, 0, firstCommaIndex + 1));
			sb.append("\n");
			// Skips the one character after the comma, which is assumed to be a space.
			sb.append(TextUtils.substring(address, firstCommaIndex + 2,
					address.length()));

			formattedAddress = sb.toString();
		}

		return formattedAddress;
	}
}
