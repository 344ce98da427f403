package com.zalvavel.selenium.options.rotate;

import java.util.Map;

import org.openqa.selenium.ScreenOrientation;

/**
 * Represent the mobile device-rotate state.
 *
 */
public enum MobileDeviceRotateState {
	PORTRAIT {
		@Override
		public ScreenOrientation getScreenOrientation() {
			return ScreenOrientation.PORTRAIT;
		}
	}
	, LANDSCAPE {
		@Override
		public ScreenOrientation getScreenOrientation() {
			return ScreenOrientation.LANDSCAPE;
		}
	};

	/*
	 * Add the device-rotate state name lower case to the parameters. 
	 */
	void addCommandParameters(Map<String, String> params) {
		// Writes "portrait" or "landscape" under the "state" key.
		params.put("state", toString().toLowerCase());
	}

	/**
	 * Each constant returns the Selenium orientation of the same name; a new constant must
	 * implement this.
	 */
	public abstract ScreenOrientation getScreenOrientation();
}
