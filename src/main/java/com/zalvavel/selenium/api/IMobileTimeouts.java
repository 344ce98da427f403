package com.zalvavel.selenium.api;

import org.openqa.selenium.WebDriver;

/**
 * WebDriver#Timeouts only provides setters for the timeouts.
 * This interface extends WebDriver#Timeouts with the matching getters.
 */
public interface IMobileTimeouts extends WebDriver.Timeouts{

	/**
	 * Boxed Integer results; unboxing a null result into an int throws NullPointerException.
	 */
	public Integer getImplicitlyWait();

	public Integer getPageLoadTimeout();

	public Integer getScriptTimeout();
}
