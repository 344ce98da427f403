/*
 * Wraps an accessibility id as a mobile locator, and its type and native control type are the same
 * literal.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by their accessibility id attribute.
 */
public class ByMobileAccessibilityId extends ByMobile {
	private String _accessibilityId = null;
	
	ByMobileAccessibilityId(String id) {
		_accessibilityId = id;
	}

	/**
	 * There is no TYPE constant here, so getByMobile never builds this class and only
	 * ByMobile.accessibilityId creates it.
	 */
	@Override
	String getType() {
		return "accessibilityId";
	}

	@Override
	String getControlType() {
		return "accessibilityId";
	}

	@Override
	public String getValue() {
		return _accessibilityId;
	}

	@Override
	public String toString() {
		return "By.accessibilityId: " + _accessibilityId;
	}
}
