/*
 * Declares native option setup: an init step and choosing the mobile automation framework.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileAutomationFramework;

public interface IMobileNativeOptions {
	public void init();
	
	public void setAutomationFramework(MobileAutomationFramework automationFramework);
}
