/*
 * Base WebDriver target locator for a device that refuses every switch target defined here. The
 * active element, the alert, each frame variant and the parent frame all throw
 * UnsupportedOperationException. Subclasses supply the remaining TargetLocator methods, such as
 * switching windows.
 */
package com.zalvavel.selenium;

import org.openqa.selenium.Alert;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Handles frames and other locators operations over a device.
 */
public abstract class MobileTargetLocator implements WebDriver.TargetLocator {

	public WebElement activeElement() {
		throw new UnsupportedOperationException("Active element locator is not supported.");
	}

	public Alert alert() {
		throw new UnsupportedOperationException("Alert locator is not supported.");
	}

	public WebDriver frame(int index) {
		throw new UnsupportedOperationException("Frame locator is not supported.");
	}

	public WebDriver frame(String nameOrId) {
		throw new UnsupportedOperationException("Frame locator is not supported.");
	}

	public WebDriver frame(WebElement frameElement) {
		throw new UnsupportedOperationException("Frame locator is not supported.");
	}

	public WebDriver parentFrame() {
		throw new UnsupportedOperationException("Frame locator is not supported.");
	}
}
