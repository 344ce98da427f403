package com.zalvavel.selenium.options.touch;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * Represent the mobile touch gesture options. 
 *
 */
public class MobileTouchGestureOptions {

	/*
	 * The touch gesture operation.
	 */
	private MobileTouchGestureOperation _operation;
	
	/*
	 * The duration.
	 */
	private Integer _duration;
	
	/**
	 * Set the touch gesture operation. 
	 * 
	 * @param operation the operation.
	 */
	public void setOperation(MobileTouchGestureOperation operation) {
		_operation = operation;
	}
	
	/**
	 * Set the duration. 
	 * 
	 * @param duration the duration.
	 */
	public void setDuration(Integer duration) {
		_duration = duration;
	}
	
	/*
	 * Add the operation, and duration if exists to the parameters.
	 */
	void addCommandParameters(Map<String, String> params) {
		// An unset operation adds no key; the duration always goes to the shared helper, as null
		// when never set.
		if (_operation != null) {
			_operation.addCommandParameters(params);
		}
		MobileOptionsUtils.addIntegerCommandParameter("duration", _duration, params);
	}
}
