/*
 * Extends Selenium's WebDriver with script execution and the classic locator strategies, and adds
 * application control. That covers opening an application, optionally by package, activity and
 * intent options; syncing, cleaning and uninstalling; and reading properties, DOM performance
 * values and the user agent. It also gives access to mobile options and a visual analysis result,
 * and toggles use of the app web view.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileDOMPerformanceProperty;
import com.zalvavel.selenium.options.MobileIntentOptions;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.internal.FindsByClassName;
import org.openqa.selenium.internal.FindsByCssSelector;
import org.openqa.selenium.internal.FindsById;
import org.openqa.selenium.internal.FindsByLinkText;
import org.openqa.selenium.internal.FindsByName;
import org.openqa.selenium.internal.FindsByTagName;
import org.openqa.selenium.internal.FindsByXPath;

public interface IMobileWebDriver extends WebDriver, JavascriptExecutor, 
										  FindsById, FindsByName, FindsByXPath, FindsByLinkText, FindsByClassName,
										  FindsByTagName, FindsByCssSelector {

	void open();

	void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions);

	/**
	 * stopApp is boxed, so it can be left null. The shorter overload omits it.
	 */
	void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions, Boolean stopApp);

	void sync();
	
	/**
	 * Syncing can name an application package and activity, or run without them.
	 */
	void sync(String applicationPackage, String applicationActivity);

	void clean();

	void uninstall();

	String getProperty(String propertyName);

	String getProperty(String propertyName, String errorMessage);

	String getPerformanceProperty(MobileDOMPerformanceProperty property);

	String getUserAgent();

	/**
	 * Unlike manage(), this returns the mobile options type, which carries the extra option groups
	 * and the timeouts setter.
	 */
	IMobileOptions manageMobile();

	IMobileVisualAnalysisResult getVisualAnalysisResult();

	void setUseAppWebView(boolean useAppWebView);
}
