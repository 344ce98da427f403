package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * A class holding all the configurable source options for the screenshot capture.
 *
 */
public enum MobileScreenshotSourceOptions {
	PRIMARY,
	CAMERA,
	BEST,
	HIGH_RES;
	
	void addCommandParameters(Map<String, String> params) {
		// HIGH_RES is sent as "high_res".
		params.put("source", toString().toLowerCase());
	}
}
