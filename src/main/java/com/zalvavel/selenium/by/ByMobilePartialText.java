package com.zalvavel.selenium.by;

/**
 * A By for locating a link by part of it's text
 */
public class ByMobilePartialText extends ByMobile {

	private String _text = null;

	/**
	 * Package-private; build through ByMobile.partialLinkText. Type and control type are both
	 * "partialLinkText".
	 */
	ByMobilePartialText(String text) {
		_text = text;
	}

	@Override
	String getType() {
		return "partialLinkText";
	}

	@Override
	String getControlType() {
		return "partialLinkText";
	}

	@Override
	public String getValue() {
		return _text;
	}

	@Override
	public String toString() {
		return "By.partialLinkText: " + _text;
	}
}
