package com.ralnoro.ia.android.sdk;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request for ad content: the ad URL with the tags added as query parameters.
 */
public class AdRequest {

	private final String url;

	public AdRequest(String url, Map<String, String> tags) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (tags != null) {
			char separator = url.indexOf('?') < 0 ? '?' : '&';
			for (Map.Entry<String, String> tag : tags.entrySet()) {
				sb.append(separator).append(URLEncoder.encode(tag.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(tag.getValue(), "UTF-8"));
				separator = '&';
			}
		}
		this.url = sb.toString();
	}

	@Override
	public String toString() {
		return url;
	}
}
