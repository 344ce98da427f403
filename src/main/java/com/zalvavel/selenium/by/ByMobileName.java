/*
 * Wraps an element name as a mobile locator; its type and control type are both name, and find
 * results become xpath locators.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by name
 */
public class ByMobileName extends ByMobile {

	private String _name = null;

	ByMobileName(String name) {
		_name = name;
	}

	@Override
	String getType() {
		return "name";
	}

	@Override
	String getControlType() {
		return "name";
	}

	@Override
	public String getValue() {
		return _name;
	}

	@Override
	public String toString() {
		return "By.name: " + _name;
	}
}
