package com.zalvavel.selenium.options.touch;

import java.util.Map;

/**
 * Represent the mobile touch operation.
 *
 */
public enum MobileTouchOperation {
	SINGLE, DOUBLE, DOWN, UP;

	/*
	 * Add the touch operation name lower case to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Writes "single", "double", "down" or "up" under "operation".
		params.put("operation", toString().toLowerCase());
	}	
}
