package com.zalvavel.selenium.options.touch;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * Represent the mobile touch options. 
 *
 */
public class MobileTouchOptions {

	/*
	 * The touch operation.
	 */
	private MobileTouchOperation _operation;
	
	/*
	 * The duration.
	 */
	private Integer _duration;
	
	/*
	 * The repeat.
	 */
	private Integer _repeat;
	
	/**
	 * Set the touch operation. 
	 * 
	 * @param operation the operation.
	 */
	public void setOperation(MobileTouchOperation operation) {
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
	
	/**
	 * Set the repeat. 
	 * 
	 * @param repeat the repeat.
	 */
	public void setRepeat(Integer repeat) {
		_repeat = repeat;
	}
	
	/*
	 * Add the operation, duration if exists, and repeat if exists to the parameters.
	 */
	void addCommandParameters(Map<String, String> params) {
		// The operation adds a key only when set; duration and repeat always go to the helper, as
		// null when unset.
		if (_operation != null) {
			_operation.addCommandParameters(params);
		}
		MobileOptionsUtils.addIntegerCommandParameter("duration", _duration, params);
		MobileOptionsUtils.addIntegerCommandParameter("repeat", _repeat, params);
	}
}
