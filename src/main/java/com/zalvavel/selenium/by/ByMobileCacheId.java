/*
 * Wraps a cache id as a mobile locator whose TYPE string serves as its type, its control type and
 * its getByMobile key.
 */
package com.zalvavel.selenium.by;

/**
 * A By for locating elements by cacheId
 */
public class ByMobileCacheId extends ByMobile {
	public static final String TYPE = "cacheId";
	private String _cacheId = null;
	
	ByMobileCacheId(String cacheId) {
		_cacheId = cacheId;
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
		return _cacheId;
	}

	@Override
	public String toString() {
		return "By.cacheId: " + _cacheId;
	}
	
	/**
	 * Values returned by a find stay cache id locators instead of falling back to the xpath
	 * default.
	 */
	@Override
	public ByMobile createByForFindResult(String element) {
		return ByMobile.cacheId(element);
	}
}
