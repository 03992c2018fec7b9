package com.ralnoro.mkt.mobile.sdk.domain;

/**
 * The tag server's answer for a spot: the URL of the ad content to load.
 */
public class AdRequestRedirect {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
