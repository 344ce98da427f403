/*
 * Wraps a class chain expression as a mobile locator, using TYPE as both its type and its control
 * type.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by ClassChain
 */
public class ByMobileClassChain extends ByMobile {
	/**
	 * getByMobile has no case for this key, so passing it there yields an xpath locator instead.
	 */
	public static final String TYPE = "classChain";
	private String _classChain = null;
	
	ByMobileClassChain(String expression) {
		_classChain = expression;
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
		return _classChain;
	}

	@Override
	public String toString() {
		return "By.classChain: " + _classChain;
	}
	
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.classChain(element);
	}
}
