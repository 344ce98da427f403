package com.zalvavel.selenium.by;

/**
 * A By for locating elements by their tag name
 */
public class ByMobileTagName extends ByMobile {

	private String _tagName = null;

	/**
	 * Package-private; build through ByMobile.tagName. Type and control type are both "tagName".
	 */
	ByMobileTagName(String tagName) {
		_tagName = tagName;
	}

	@Override
	String getType() {
		return "tagName";
	}

	@Override
	String getControlType() {
		return "tagName";
	}

	@Override
	public String getValue() {
		return _tagName;
	}

	@Override
	public String toString() {
		return "By.tagName: " + _tagName;
	}
}
