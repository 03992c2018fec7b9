package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * Holds session-level data for analytics collection session customizations. Only pertains to a single 
 * session.
 */
public class SessionData {

	/**
	 * -1 means no seed is cached, and clear() restores it, so a real seed of -1 cannot be told
	 * apart from none.
	 */
	private int deviceIdSeed = -1;
	
	/**
	 * Caches a device ID seed for this session.
	 * @param value
	 */
	public void setDeviceIdSeed(int value) { 
		this.deviceIdSeed = value;
	}
	
	
	/**
	 * Retrieve the cached device ID seed
	 * @return device ID seed
	 */
	public int getDeviceIdSeed() { 
		return this.deviceIdSeed;
	}
	
	
	/**
	 * Clears the cached values, effectively ending the session
	 */
	public void clear() { 
		deviceIdSeed = -1;
	}
}
