package com.zalvavel.selenium.options.rotate;

import java.util.Map;

/**
 * Device rotate options utilities. 
 *
 */
public class MobileDeviceRotateOptionsUtils {
	
	/**
	 * Add device rotate options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addCommandParameters(MobileDeviceRotateOptions options, Map<String, String> params) {
		// Null options add nothing, letting callers omit rotate options entirely.
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
}
