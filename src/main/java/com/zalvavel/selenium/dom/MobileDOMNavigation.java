package com.zalvavel.selenium.dom;

import com.zalvavel.selenium.MobileNavigation;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * navigate device interface.
 * 
 * <p>
 * 
 */

public class MobileDOMNavigation extends MobileNavigation {

	/**
	 * The logger is registered under the MobileDOMApplication name, so messages from here appear
	 * under that category.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(MobileDOMApplication.class);

	private boolean  useAppWebView = false;

	/**
	 * Instantiates a new mobile DOM navigation interface.
	 * 
	 * @param serverConnector
	 *            the server connector
	 * @param application
	 *            the application
	 */
	MobileDOMNavigation(IMobileServerConnector serverConnector, MobileDOMApplication application) {
		super(serverConnector, application);
		// Read once at construction. The application creates a new navigation on each navigate()
		// call, so a later flag change applies only to navigations created after it.
		useAppWebView = application.isUseAppWebView();
	}






	/**
	 * (non-Javadoc)
	 * 
	 * @see org.openqa.selenium.WebDriver.Navigation#back
	 */

	public void back() {
		navigate("back", "navigate back");
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.openqa.selenium.WebDriver.Navigation#forward
	 */

	public void forward() {
		navigate("forward", "navigate forward");

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see org.openqa.selenium.WebDriver.Navigation#refresh
	 */

	public void refresh() {

		// Only refresh has a web view path; back and forward always use the browser "navigate"
		// command.
		if (useAppWebView) {
			executeRefreshUsingAppWebview();
		} else {
			executeRefreshUsingCommand();
		}
	}

	private void executeRefreshUsingAppWebview() {

		// Any exception from the web view reload is logged, and the browser refresh is used
		// instead.
		try {

			refreshHybridAppUrl();

		} catch (Exception e) {
			_logger.error("Attempt to refresh url in Hybrid app failed. trying browser.refresh instead.", e);
			executeRefreshUsingCommand();
		}
	}

	/**
	 * refresh the page in the app
	 */
	public void refreshHybridAppUrl() {
		List<String> args = new ArrayList<String>();
		String script = "location.reload();";
		// The list is passed as a single vararg element, so the script gets one argument.
		_application.executeScript(script, args);
	}

	private void executeRefreshUsingCommand() {
		navigate("refresh", "refresh browser");
	}

	/**
	 * Action of navigate.
	 * 
	 * @param target
	 *            the navigation target (back, forward or refresh)
	 * @param operation
	 *            description of the requested operation
	 */
	private void navigate(String target, String operation) {
		Map<String, String> params = getDeviceCommandParameters();
		MobileOptionsUtils.addStringCommandParameter("target", target, params);
		executeCommand(getExecutionId(), "browser", "navigate", params, operation);
	}

}
