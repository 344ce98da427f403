package com.zalvavel.selenium.options.rotate;

import java.util.Map;

/**
 * Represent the mobile device-rotate options. 
 *
 */
public class MobileDeviceRotateOptions {

	/*
	 * The device-rotate operation.
	 */
	private MobileDeviceRotateOperation _operation;
	
	/*
	 * The device-rotate state.
	 */
	private MobileDeviceRotateState _state;
	
	/*
	 * The device-rotate method.
	 */
	private MobileDeviceRotateMethod _method;
	
	/**
	 * Set the device-rotate operation. 
	 * 
	 * @param operation the operation.
	 */
	public void setOperation(MobileDeviceRotateOperation operation) {
		_operation = operation;
	}
	
	/**
	 * Set the device-rotate state. 
	 * 
	 * @param state the state.
	 */
	public void setState(MobileDeviceRotateState state) {
		_state = state;
	}
	
	/**
	 * Set the device-rotate method. 
	 * 
	 * @param method the method.
	 */
	public void setMethod(MobileDeviceRotateMethod method) {
		_method = method;
	}

	/*
	 * Add the device-rotate operation, state and method if exists to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Operation, state and method are each optional; unset ones add no key, so empty options
		// leave the map unchanged.
		if (_operation != null) {
			_operation.addCommandParameters(params);
		}
		// The three keys differ, so the order of these calls does not change the result.
		if (_state != null) {
			_state.addCommandParameters(params);
		}
		if (_method != null) {
			_method.addCommandParameters(params);
		}
	}
}
