package com.zalvavel.selenium.options.touch;

import java.util.Map;

/**
 * Represent the mobile touch drag auxiliary. 
 *
 */
public enum MobileTouchDragAuxiliary {
	TAP, NO_TAP, DOWN, UP;

	/*
	 * Add the touch drag auxiliary operation name lower case without underscore to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Underscores are dropped, so NO_TAP is sent as "notap"; the rest are only lower-cased.
		params.put("auxiliary", toString().toLowerCase().replace("_", ""));
	}
}
