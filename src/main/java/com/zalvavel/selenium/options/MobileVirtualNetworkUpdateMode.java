/*
 * Sends its lowercase name, "merge" or "clear", as the "mode" parameter.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileVirtualNetworkUpdateMode {
	MERGE,
	CLEAR;
	
	void addCommandParameters(Map<String, String> params) {
		params.put("mode", toString().toLowerCase());
	}
}
