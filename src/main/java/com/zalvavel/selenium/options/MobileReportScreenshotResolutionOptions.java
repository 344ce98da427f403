package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * A class holding all the configurable options for the screenshot resolution. 
 *
 */
public enum MobileReportScreenshotResolutionOptions {
	  HIGH,
    MEDIUM,
    LOW;

	void addCommandParameters(Map<String, String> params) {
		// Sends the lowercase constant name, e.g. MEDIUM becomes "medium".
		params.put("report.resolution", toString().toLowerCase());
	}
}
