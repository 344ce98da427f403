package com.zalvavel.selenium.by;

/**
 * This is a helper class for accessing some of ByMobile methods. 
 * This might be useful when calling other internal functions that may return ByMobile but these objects aren't visible by the API caller 
 */
public class ByMobileUtils {
		
	/**
	 * These give callers outside this package access to ByMobile's package-private methods.
	 */
	public static String getValue(ByMobile by) {
		return by.getValue();
	}
	
	public static String getType(ByMobile by) {
		return by.getType();
	}
	
	/**
	 * @param by
	 * @return get the native control type provide by ByMobile 
	 */
	public static String getNativeType(ByMobile by) {
		// This is getControlType, which can differ from getType, e.g. "controlId" for an xpath
		// locator.
		return by.getControlType();
	}

}
