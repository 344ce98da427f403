/*
 * Base for browser-style navigation on a mobile application, where to delegates to the
 * application's get. Command parameters, execution id and response handling all come from the
 * application. Subclasses must supply back, forward and refresh.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.util.IMobileServerConnector;

import java.net.URL;
import java.util.Map;

import org.openqa.selenium.WebDriver;

public abstract class MobileNavigation extends MobileEntity implements WebDriver.Navigation{

	protected MobileApplication _application;

	protected MobileNavigation(IMobileServerConnector serverConnector, MobileApplication application) {
		super(serverConnector);
		_application = application;
	}

	@Override
	public void to(String url) {
		_application.get(url);
	}

	@Override
	public void to(URL url) {
		// The URL's string form is routed through to(String), so both overloads end in the
		// application's get.
		to(url.toString());
	}

	@Override
	protected String processResponse(String fullCommandName,
			Map<String, String> responseValues) {
		return _application.processResponse(fullCommandName, responseValues);
	}
	
	protected Map<String, String> getDeviceCommandParameters(){
		return _application.getDeviceCommandParameters();
	}
	
	protected String getExecutionId(){
		return _application.getExecutionId();
	}
}
