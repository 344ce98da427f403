/*
 * Extends Selenium's web element with locatable coordinates and the Selenium locator strategies
 * scoped to the element. It also adds a way of sending keys named for secured input, taking the
 * same variable argument list as sendKeys.
 */
package com.zalvavel.selenium.api;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.internal.FindsByClassName;
import org.openqa.selenium.internal.FindsByCssSelector;
import org.openqa.selenium.internal.FindsById;
import org.openqa.selenium.internal.FindsByLinkText;
import org.openqa.selenium.internal.FindsByName;
import org.openqa.selenium.internal.FindsByTagName;
import org.openqa.selenium.internal.FindsByXPath;
import org.openqa.selenium.internal.Locatable;

public interface IMobileElement extends WebElement, Locatable,
		FindsById, FindsByName, FindsByXPath, FindsByLinkText,
		FindsByClassName, FindsByTagName, FindsByCssSelector {

	void sendSecuredKeys(CharSequence... keysToSend);
	
}
