package com.zalvavel.selenium.options.touch;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * Represent the mobile touch drag options. 
 *
 */
public class MobileTouchDragOptions {

	/*
	 * The touch drag auxiliary.
	 */
	private MobileTouchDragAuxiliary _auxiliary;
	
	/*
	 * The duration.
	 */
	private Integer _duration;
	
	/**
	 * Set the touch drag auxiliary. 
	 * 
	 * @param auxiliary the auxiliary.
	 */
	public void setAuxiliary(MobileTouchDragAuxiliary auxiliary) {
		_auxiliary = auxiliary;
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
	 * Add the touch drag auxiliary, and duration if exists to the parameters.
	 */
	void addCommandParameters(Map<String, String> params) {
		// The auxiliary adds a key only when set; the duration goes to the shared helper, as null
		// when never set.
		if (_auxiliary != null) {
			_auxiliary.addCommandParameters(params);
		}
		MobileOptionsUtils.addIntegerCommandParameter("duration", _duration, params);
	}
}
