/*
 * Wraps a UI Automation expression as a mobile locator; TYPE serves as its type, its control type
 * and its getByMobile key.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by UIAutomation
 */
public class ByMobileUIAutomation extends ByMobile {
	public static final String TYPE = "uiAutomation";
	private String _uiAutomation = null;
	
	ByMobileUIAutomation(String expression) {
		_uiAutomation = expression;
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
		return _uiAutomation;
	}

	@Override
	public String toString() {
		return "By.uiAutomation: " + _uiAutomation;
	}
	
	/**
	 * Find results stay UI Automation locators instead of taking the xpath default from ByMobile.
	 */
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.uiAutomation(element);
	}
}
