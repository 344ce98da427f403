package com.zalvavel.httpclient.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the plain text forms that command answers use.
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * @param value the text
	 * @return whether the text is null or empty
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/**
	 * Splits a comma-separated list, e.g. "a,b" into [a, b]; items are trimmed and empty ones left out.
	 * @param value the list, may be null
	 * @return the items; empty for a null or empty value
	 */
	public static List<String> asList(String value) {
		List<String> items = new ArrayList<String>();
		if (!isEmpty(value)) {
			for (String item : value.split(",")) {
				String trimmed = item.trim();
				if (!trimmed.isEmpty()) {
					items.add(trimmed);
				}
			}
		}
		return items;
	}

	/**
	 * Reads a comma-separated list of pairs, e.g. "wifi=true,data=false".
	 * @param value the pairs, may be null
	 * @return the pairs in their order; a pair with no '=' maps to an empty value
	 */
	public static Map<String, String> asMap(String value) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String item : asList(value)) {
			int index = item.indexOf('=');
			if (index < 0) {
				map.put(item, "");
			} else {
				map.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
			}
		}
		return map;
	}
}
