package com.norvavo.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The SDK's own preferences: the stored login and the launch count of the app's version.
 */
public class PreferencesStore {
	static final String NAME = "applause_preferences";
	static final String USERNAME = "username";
	static final String PASSWORD = "password";
	static final String LAUNCH_COUNT = "launch_count";
	static final String VERSION = "version";
	static final String UPLOAD_VIA_CELLULAR = "upload_via_cellular";

	final Context context;
	final SharedPreferences preferences;

	public PreferencesStore(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public void putUsernameAndPassword(CharSequence username, CharSequence password) {
		preferences.edit()
				.putString(USERNAME, username.toString())
				.putString(PASSWORD, password == null ? null : password.toString())
				.apply();
	}

	public String getUsername() {
		return preferences.getString(USERNAME, null);
	}

	public String getPassword() {
		return preferences.getString(PASSWORD, null);
	}

	public void cleanUsernameAndPassword() {
		preferences.edit().remove(USERNAME).remove(PASSWORD).apply();
	}

	public int getLaunchCount() {
		return preferences.getInt(LAUNCH_COUNT, 0);
	}

	/**
	 * The version code the app runs now.
	 */
	public int getCurrentVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * The version code stored with the last launch count; the current one on the first launch.
	 */
	public int getPreviousVersion() {
		return preferences.getInt(VERSION, getCurrentVersion());
	}

	public void putLaunchCountAndVersion(int launchCount, int version) {
		preferences.edit().putInt(LAUNCH_COUNT, launchCount).putInt(VERSION, version).apply();
	}

	/** Attachments go over Wi-Fi only unless this is set. */
	public boolean uploadViaCellular() {
		return preferences.getBoolean(UPLOAD_VIA_CELLULAR, false);
	}
}
