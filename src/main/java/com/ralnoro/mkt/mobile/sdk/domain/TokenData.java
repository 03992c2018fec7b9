/*
 * Pairs a device ID with a messaging token as a plain bean; the annotation names its versioned
 * content type.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

@VersionedAPIData(contentType = "application/vnd.sas.tag.mobile.msgtoken+json;version=1")
public class TokenData {

	private String deviceId;
	private String token;
	
	
	public String getDeviceId() { 
		return deviceId;
	}
	
	public void setDeviceId(String value) { 
		this.deviceId = value;
	}
	
	
	public String getToken() { 
		return this.token;
	}
	
	public void setToken(String value) {
		this.token = value;
	}
}
