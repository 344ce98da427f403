/*
 * Declares DOM option setup: an init step and choosing a web view by index.
 */
package com.zalvavel.selenium.api;

public interface IMobileDOMOptions {
	public void init();
	public void setWebViewIndex(Integer index);
}
