package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * The target options for the home command
 * @see IMobileDevice#home(MobileDeviceHomeOptions)
 *
 */
public enum MobileDeviceHomeTargetOptions {
	/**
	 * Exit all applications and navigate to the device home screen.
	 */
    ALL,

    /**
     * The device will exit the specified menu. The menu parameter is required for this type of target. 
     * Currently usable only with MENU=HomeScreen (see #menu in @link MobileDeviceHomeOptions). 
     * This driven device to home screen if it's not already there.
     */
	MENU,
	
		/**
	 * lock the device home screen
	 */
	POSITION;
	
	/**
	 * Sends the constant name lower-cased as "target", e.g. MENU becomes "menu", so renaming a
	 * constant changes the value sent.
	 */
	void addCommandParameters(Map<String, String> params) {
		params.put("target", toString().toLowerCase());
	}
}
