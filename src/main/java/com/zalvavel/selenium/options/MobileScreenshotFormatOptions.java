package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * A class holding all the configurable output format options for the screenshot capture.
 *
 */
public enum MobileScreenshotFormatOptions {
	JPG,
	BMP,
	PNG;
	
	void addCommandParameters(Map<String, String> params) {
		params.put("format", getFileType());
	}
	
	/**
	 * This is also the "format" parameter value, e.g. PNG gives "png".
	 */
	public String getFileType() {
		return toString().toLowerCase();
	}
}
