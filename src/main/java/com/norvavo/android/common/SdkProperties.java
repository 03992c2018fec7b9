/*
 * Reads the library version string from resources and turns it into either an integer or a name
 * built from the applause_library_name format string.
 */
package com.norvavo.android.common;

import android.content.Context;

import com.norvavo.android.R;

public class SdkProperties {

	Context context;

	public SdkProperties(Context context) {
		this.context = context;
	}

	public int getVersionNumber() {
		return parseVersion(getRawVersion());
	}

	public String getRawVersion() {
		return context.getString(R.string.applause_library_version);
	}

	public String getVersionName() {
		return getVersionName(getRawVersion());
	}

	/**
	 * Removes dots and the -SNAPSHOT or -RC suffix, so "1.2.3-SNAPSHOT" becomes 123, and any other
	 * non-digit text makes parseInt throw NumberFormatException.
	 */
	int parseVersion(String versionString) {
		String versionStringNoPoints = versionString.replace(".", "")
				.replace("-SNAPSHOT", "").replace("-RC", "");

		return Integer.parseInt(versionStringNoPoints);
	}

	String getVersionName(String v) {
		return context.getString(R.string.applause_library_name, v);
	}

}
