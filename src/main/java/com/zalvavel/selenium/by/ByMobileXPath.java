/*
 * Wraps an XPath expression; getByMobile returns this class both for its TYPE and for any key it
 * does not recognise.
 */
package com.zalvavel.selenium.by;

public class ByMobileXPath extends ByMobile {
	public static final String TYPE = "xpath";
	private String _xPath = null;
	
	ByMobileXPath(String xPath) {
		_xPath = xPath;
	}

	@Override
	String getType() {
		return TYPE;
	}

	/**
	 * The native control type is controlId, not TYPE.
	 */
	@Override
	String getControlType() {
		return "controlId";
	}

	@Override
	public String getValue() {
		return _xPath;
	}

	@Override
	public String toString() {
		return "By.xpath: " + _xPath;
	}
}
