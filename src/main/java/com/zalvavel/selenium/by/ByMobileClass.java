/*
 * Wraps a mobile class name as a locator; getType reports className while getControlType reports
 * class, and find results fall back to xpath.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by their mobile class.
 */
public class ByMobileClass extends ByMobile {
	private String _className = null;
	
	ByMobileClass(String mobileClass) {
		_className = mobileClass;
	}
	
	@Override
	String getType() {
		return "className";
	}

	@Override
	String getControlType() {
		return "class";
	}

	@Override
	public String getValue() {
		return _className;
	}

	@Override
	public String toString() {
		return "By.className: " + _className;
	}
}
