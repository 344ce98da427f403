package com.zalvavel.selenium.options.report;

import java.util.Map;

/**
 * Represent the mobile success state.
 *
 */
public enum MobileSuccessStatus {
	SUCCESS, FAILURE;

	/*
	 * Add the success state name lower case to the parameters. 
	 */
	public void addCommandParameters(Map<String, String> params) {
		// Writes "success" or "failure", so renaming a constant changes the value sent.
		params.put("status", toString().toLowerCase());
	}
}
