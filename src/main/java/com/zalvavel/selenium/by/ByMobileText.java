package com.zalvavel.selenium.by;

/**
 * A By for locating a link and it's text
 */
public class ByMobileText extends ByMobile {

	private String _text = null;

	ByMobileText(String text) {
		_text = text;
	}

	@Override
	String getType() {
		return "linkText";
	}

	/**
	 * The control type is "label", not "linkText"; ByMobileUtils.getNativeType reports this value.
	 */
	@Override
	String getControlType() {
		return "label";
	}

	@Override
	public String getValue() {
		return _text;
	}

	@Override
	public String toString() {
		return "By.linkText: " + _text;
	}
}
