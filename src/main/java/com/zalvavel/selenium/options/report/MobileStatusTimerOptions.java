package com.zalvavel.selenium.options.report;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * Represent the mobile status timer options. 
 *
 */
public class MobileStatusTimerOptions {

	/*
	 * The threshold.
	 */
	private Integer _threshold;
	
	/*
	 * The description.
	 */
	private String _description;
	
	/*
	 * The status.
	 */
	private MobileSuccessStatus _status;
	
	/**
	 * Construct mobile status timer options.
	 */
	public MobileStatusTimerOptions() {
		
	}
	
	/**
	 * Construct mobile status timer options with a threshold, a description and a status. 
	 * 
	 * @param threshold the threshold.
	 * @param description the description.
	 * @param status the status.
	 */
	public MobileStatusTimerOptions(Integer threshold, String description, MobileSuccessStatus status) {
		// Any of the three may be null; nothing here checks or rejects them.
		_threshold = threshold;
		_description = description;
		_status = status;
	}
	
	/**
	 * Set the threshold. 
	 * 
	 * @param threshold the threshold.
	 */
	public void setThreshold(Integer threshold) {
		_threshold = threshold;
	}
	
	/**
	 * Set the description. 
	 * 
	 * @param description the description.
	 */
	public void setDescription(String description) {
		_description = description;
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
	 * Add the threshold, description and status if exists to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Threshold and description go to the shared helper even when null, under the keys
		// "threshold" and "description".
		MobileOptionsUtils.addIntegerCommandParameter("threshold", _threshold, params);
		MobileOptionsUtils.addStringCommandParameter("description", _description, params);
		// The status is added last and only when set; it writes the "status" key.
		if (_status != null) {
			_status.addCommandParameters(params);
		}
	}
}
