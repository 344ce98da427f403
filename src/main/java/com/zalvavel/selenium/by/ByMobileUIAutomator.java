/*
 * Wraps a UI Automator expression as a mobile locator; TYPE serves as its type, its control type
 * and its getByMobile key.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by UIAutomator
 */
public class ByMobileUIAutomator extends ByMobile {
	public static final String TYPE = "uiAutomator";
	private String _uiAutomator = null;
	
	ByMobileUIAutomator(String expression) {
		_uiAutomator = expression;
	}

	@Override
	String getType() {
		return TYPE;
	}

	@Override
	String getControlType() {
		return TYPE;
	}

	@Override
	public String getValue() {
		return _uiAutomator;
	}

	@Override
	public String toString() {
		return "By.uiAutomator: " + _uiAutomator;
	}
	
	/**
	 * Find results stay UI Automator locators instead of taking the xpath default from ByMobile.
	 */
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.uiAutomator(element);
	}
}
