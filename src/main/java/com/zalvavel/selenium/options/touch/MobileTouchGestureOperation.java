package com.zalvavel.selenium.options.touch;

import java.util.Map;

/**
 * Represent the mobile touch gesture operation.
 *
 */
public enum MobileTouchGestureOperation {
	ZOOM, PINCH;

	/*
	 * Add the touch gesture name lower case operation to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Writes "zoom" or "pinch" under the "operation" key.
		params.put("operation", toString().toLowerCase());
	}	
}
