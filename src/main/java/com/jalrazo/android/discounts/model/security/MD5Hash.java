/*
 * Computes the lowercase hex MD5 digest of a string and can keep the result for later reads
 * through setMd5Hash and getMd5Hash.
 */
package com.jalrazo.android.discounts.model.security;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Hash {


	String TAG = MD5Hash.class.getSimpleName();
	String md5Hash;

	/**
	 * Hashes the platform-default bytes of argument, so a null argument throws
	 * NullPointerException; on NoSuchAlgorithmException the input is returned unchanged.
	 */
	public String MD5Hash(String argument) {
		try {

			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(argument.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF stops sign extension, so byte -1 gives "ff" and not
				// "ffffffff".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				// Pads one-digit values such as 0x0A to "0a", so the 16-byte digest always yields
				// 32 characters.
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			Log.d(TAG, "MD5Hash: " +  hexString);
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return argument;
	}

	public void setMd5Hash(String argument) {
		this.md5Hash = MD5Hash(argument);
	}

	public String getMd5Hash() {
		return md5Hash;
	}
}
