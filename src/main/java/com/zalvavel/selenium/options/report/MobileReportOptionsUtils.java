package com.zalvavel.selenium.options.report;

import java.util.Map;

/**
 * Report options utilities. 
 *
 */
public class MobileReportOptionsUtils {
	
	/**
	 * Add status event options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addStatusEventOptions(MobileStatusEventOptions options, Map<String, String> params) {
		// Null options add nothing, so callers may pass null when no status event was requested.
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	/**
	 * Add status timer options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addStatusTimerOptions(MobileStatusTimerOptions options, Map<String, String> params) {
		// Null timer options likewise leave the parameter map unchanged.
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
}
