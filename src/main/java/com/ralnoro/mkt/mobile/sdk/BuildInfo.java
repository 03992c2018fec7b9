package com.ralnoro.mkt.mobile.sdk;

/**
 * BuildInfo contains properties relating to the last build of
 * the SDK.
 */
public class BuildInfo
{
	/** Version string of the SDK. */
	public final static String VERSION = "1.1705.1705311318_c62a1b4";
}
