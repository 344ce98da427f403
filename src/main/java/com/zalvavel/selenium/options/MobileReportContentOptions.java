package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileReportContentOptions {
	/**
	 * Always include screenshots and activities in the report.
	 */
	ALL ,
	/**
	 * Include screenshots and activities in the report only on error.
	 */
	ALL_ON_ERROR,
	/**
	 * Include only screenshots in the report.
	 */
	SCREENSHOT,
	/**
	 * Include only screenshots in the report only on error.
	 */
	SCREENSHOT_ON_ERROR,
	/**
	 * Include only activities in the report.
	 */
	TEXT,
	/**
	 * Do not include screenshots or activities in the report.
	 */
	NONE;
	

	/**
	 * Lower-cases the name and turns underscores into hyphens, e.g. SCREENSHOT_ON_ERROR is sent as
	 * "screenshot-on-error".
	 */
	void addCommandParameters(Map<String, String> params) {
		params.put("report", toString().toLowerCase().replace("_", "-"));
	}
}
