/*
 * Extends Selenium's driver options with accessors for visual, DOM, native, report and scrolling
 * option groups, each returned as its concrete class. It also adds a timeouts setter that takes
 * the timeouts interface.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileDOMOptions;
import com.zalvavel.selenium.options.MobileNativeOptions;
import com.zalvavel.selenium.options.MobileReportOptions;
import com.zalvavel.selenium.options.MobileScrollingOptions;
import com.zalvavel.selenium.options.MobileVisualOptions;

import org.openqa.selenium.WebDriver;

public interface IMobileOptions extends WebDriver.Options {

	MobileVisualOptions visualOptions();

	MobileDOMOptions domOptions();
	
	MobileNativeOptions nativeOptions();

	MobileReportOptions reportOptions();

	MobileScrollingOptions scrollingOptions();

	void setTimeouts(IMobileTimeouts timeouts);

}
