/*
 * Adds methods to Selenium's location context that set, reset and read a location using the
 * project's own location types.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.MobileCoordinatesLocation;
import com.zalvavel.selenium.MobileLocation;

import org.openqa.selenium.html5.LocationContext;

public interface IMobileLocations extends LocationContext {
	void setLocation(MobileLocation location);
	
	void resetLocation();
	
	MobileCoordinatesLocation getLocation();
}
