/*
 * Wraps a CSS selector as a mobile locator; TYPE serves as its type, its control type and its
 * getByMobile key.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by their css.
 */
public class ByMobileCssSelector extends ByMobile {
	public static final String TYPE = "cssSelector";
	private String _cssSelector = null;
	
	ByMobileCssSelector(String cssSelector) {
		_cssSelector = cssSelector;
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
		return _cssSelector;
	}

	@Override
	public String toString() {
		return "By.cssSelector: " + _cssSelector;
	}
	
	/**
	 * Keeps find results as CSS selectors, so a located value is resolved again with the same
	 * strategy instead of xpath.
	 */
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.cssSelector(element);
	}
}
