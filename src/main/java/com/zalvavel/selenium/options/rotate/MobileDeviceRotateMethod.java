package com.zalvavel.selenium.options.rotate;

import java.util.Map;

/**
 * Represent the mobile device-rotate method.
 *
 */
public enum MobileDeviceRotateMethod {
	DEVICE, VIEW;

	/*
	 * Add the device-rotate method name lower case to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Writes "device" or "view" under the "method" key.
		params.put("method", toString().toLowerCase());
	}
}
