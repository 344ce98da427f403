package com.zalvavel.selenium.options.report;

import java.util.Map;

/**
 * Represent the mobile status event options. 
 *
 */
public class MobileStatusEventOptions {

	/*
	 * The status.
	 */
	private MobileSuccessStatus _status;
	
	/**
	 * Construct mobile status event options. 
	 */
	public MobileStatusEventOptions() {
		
	}
	
	/**
	 * Construct mobile status event options with a status. 
	 * 
	 * @param status the status.
	 */
	public MobileStatusEventOptions(MobileSuccessStatus status) {
		_status = status;
	}
	
	/**
	 * Set the status. 
	 * 
	 * @param status the status.
	 */
	public void setStatus(MobileSuccessStatus status) {
		_status = status;
	}
	
	/*
	 * Add the status if exists to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// With no status set the map is untouched; the no-argument constructor leaves it this way
		// until setStatus is called.
		if (_status != null) {
			_status.addCommandParameters(params);
		}
	}
}
