/*
 * Maps each mobile OS constant to its internal name string, which only same-package code can read
 * through getInternalName.
 */
package com.zalvavel.selenium.options;

public enum MobileDeviceOS {
	ANDROID("Android"),
	IOS("iOS"),
	BLACKBERRY("BlackBerry"),
	SYMBIAN("Symbian"),
	WINDOWS_MOBILE("Windows-Mobile"),
	WINDOWS_PHONE("Windows Phone"),
	SONY_ERICSSON("Sony Ericsson"),
	MOTOROLA("Motorola"),
	SAMSUNG("Samsung"),
	LG("LG");
	
	private String _internalName;
	
	MobileDeviceOS(String internalName) {
		_internalName = internalName;
	}
	
	String getInternalName() {
		return _internalName;
	}
}
