package com.zalvavel.selenium.options.rotate;

import java.util.Map;

/**
 * Represent the mobile device-rotate operation.
 *
 */
public enum MobileDeviceRotateOperation {
	RESET, NEXT;

	/*
	 * Add the device-rotate operation name lower case to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Writes "reset" or "next" under the "operation" key.
		params.put("operation", toString().toLowerCase());
	}
}
