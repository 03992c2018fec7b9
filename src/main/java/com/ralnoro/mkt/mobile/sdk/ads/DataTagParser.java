/*
 * Finds each <data ...> tag in markup and returns one DataTag per tag, whose map holds its data-
 * attributes keyed by full name with surrounding quotes stripped from values.
 */
package com.ralnoro.mkt.mobile.sdk.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataTagParser {

	final static private String TAG = DataTagParser.class.getSimpleName();

	private final Pattern DATA_TAG_PATTERN = Pattern.compile("<data ([^>]+)>");

	private final Pattern ATTRIBUTE_PATTERN = Pattern.compile("data-([^=]+)=\"\\S+\"");

	class DataTag {
		Map<String, String> attributes;
	}

	public List<DataTag> parse(String data) {
		List<DataTag> tags = new ArrayList<DataTag>();

		Matcher m = DATA_TAG_PATTERN.matcher(data);
		while (m.find()) {
			DataTag dt = new DataTag();
			dt.attributes = new HashMap<String, String>();
			tags.add(dt);

			Matcher am = ATTRIBUTE_PATTERN.matcher(m.group());
			while (am.find()) {
				// Splits the whole match, so keys keep the data- prefix: data-taskid="42" gives
				// data-taskid and "42", stored as 42; a value containing '=' yields more than two
				// parts and is skipped.
				String[] out = am.group().split("=");
				if (out != null && out.length == 2) {
					dt.attributes.put(out[0], trimQuotes(out[1]));
				}
			}
		}

		return tags;
	}

	/**
	 * Strips only a matching leading and trailing quote pair.
	 */
	private String trimQuotes(String str) {
		if (str != null &&
			str.length() >= 2 &&
			str.indexOf('"') == 0 &&
			str.lastIndexOf('"') == (str.length() - 1)) {
			return str.substring(1, (str.length() - 1));
		}

		return str;
	}
}
