/*
 * Wraps an image key as a mobile locator, and find results fall back to xpath.
 */
package com.zalvavel.selenium.by;

public class ByMobileImage extends ByMobile {
	private String _imageKey = null;

	ByMobileImage(String imageKey) {
		_imageKey = imageKey;
	}

	/**
	 * Returns null, so ByMobileUtils.getType and getNativeType also yield null for this locator.
	 */
	@Override
	String getType() {
		return null;
	}

	@Override
	String getControlType() {
		return null;
	}

	@Override
	public String getValue() {
		return _imageKey;
	}

	@Override
	public String toString() {
		return "By.image: " + _imageKey;
	}
}
