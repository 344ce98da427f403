package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * Determines if the keyboard should be displayed or not
 *
 */
public enum MobileKeyboardDisplayMode 
{
	/**
	 * Always display OFF, the system with hide it if it's shown
	 */
	OFF, 
	
	/**
	 * Always hide the keyboard.
	 */
	NEVER, 
	
	/**
	 * Displays if it needs to display and hide it if it's not relevant.
	 */
	AUTO;
		
	/**
	 * Sends the constant name lower-cased as "mode", e.g. AUTO becomes "auto".
	 */
	void addCommandParameters(Map<String, String> params) {
		params.put("mode", toString().toLowerCase());
	}
}
