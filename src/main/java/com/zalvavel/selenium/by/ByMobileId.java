package com.zalvavel.selenium.by;

/**
 * A By for locating elements by their mobile id attribute.
 */
public class ByMobileId extends ByMobile {
	private String _id = null;
	
	/**
	 * Package-private; build through ByMobile.id. Find results become xpath locators.
	 */
	ByMobileId(String id) {
		_id = id;
	}

	@Override
	String getType() {
		return "id";
	}

	@Override
	String getControlType() {
		return "id";
	}

	@Override
	public String getValue() {
		return _id;
	}

	@Override
	public String toString() {
		return "By.id: " + _id;
	}
}
