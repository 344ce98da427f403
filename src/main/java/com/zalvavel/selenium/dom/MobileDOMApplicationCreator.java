package com.zalvavel.selenium.dom;

import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.options.MobileBrowserType;
import com.zalvavel.selenium.util.IMobileServerConnector;

/**
 * Factory class for creating {@link MobileDOMApplication} objects.
 * 
 */
public class MobileDOMApplicationCreator {

	/**
	 * Creates the application with the given mobile browser type.
	 * 
	 * @param type
	 *            used for the specific platform
	 */
	public static IMobileWebDriver create(IMobileServerConnector serverConnector, MobileDevice device, MobileBrowserType type) {
		// The browser is neither opened nor navigated here; the caller calls open or get.
		IMobileWebDriver application = new MobileDOMApplication(serverConnector, device, type);
		return application;
	}

	/**
	 * Creates the application with the given mobile browser type and navigates
	 * to the url.
	 * 
	 * @param type
	 *            used for the specific platform
	 * @param url
	 */
	public static IMobileWebDriver create(IMobileServerConnector serverConnector, MobileDevice device, MobileBrowserType type, String url) {
		// Navigates on construction. The app web view flag is still false at that point, so the
		// browser "goto" command is used.
		IMobileWebDriver application = new MobileDOMApplication(serverConnector, device, type, url);
		return application;
	}


}
