/*
 * Declares a one-method contract that turns a locator string into a WebElement.
 */
package com.zalvavel.selenium.options.touch;

import org.openqa.selenium.WebElement;

public interface WebElementProvider {
	WebElement getWebElement(String locator);
}
