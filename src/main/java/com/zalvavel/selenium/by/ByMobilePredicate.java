/*
 * Wraps a predicate expression as a mobile locator, with TYPE as both its type and its control
 * type.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by Predicate
 */
public class ByMobilePredicate extends ByMobile {
	/**
	 * getByMobile has no case for this key, so passing it there yields an xpath locator.
	 */
	public static final String TYPE = "predicate";
	private String _predicate = null;
	
	ByMobilePredicate(String expression) {
		_predicate = expression;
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
		return _predicate;
	}

	@Override
	public String toString() {
		return "By.predicate: " + _predicate;
	}
	
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.predicate(element);
	}
}
