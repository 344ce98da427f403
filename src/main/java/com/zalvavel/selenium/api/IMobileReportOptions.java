/*
 * Declares report option setup: an init step, plus setters for the report's content options and
 * its screenshot resolution options.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileReportContentOptions;
import com.zalvavel.selenium.options.MobileReportScreenshotResolutionOptions;

public interface IMobileReportOptions {
	public void init();
	
	public void setContentOptions(MobileReportContentOptions contentOptions);
	
	public void setResolutionOptions(MobileReportScreenshotResolutionOptions resolutionOptions);
}
