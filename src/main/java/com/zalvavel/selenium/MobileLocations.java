/*
 * Sets, resets and reads the device's simulated location through "location" commands. It also
 * adapts between MobileLocation values and Selenium's html5 Location. Each command starts from the
 * device's command parameters and runs under the device's execution id, and the device processes
 * the responses.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileLocations;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.Map;

import org.openqa.selenium.html5.Location;

public class MobileLocations extends MobileEntity implements IMobileLocations {

	private MobileDevice _device;
	
	MobileLocations(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
		_device = device;
	}

	@Override
	public void setLocation(MobileLocation location) {
		Map<String, String> params = _device.getDeviceCommandParameters();
		// The concrete location subtype decides which parameters describe it.
		location.addCommandParameters(params);
		executeCommand(_device.getExecutionId(), "location", "set", params, "set location " + location + " for device " +  _device);
	}
	
	public void setLocation(Location location) {
		// Only latitude and longitude are carried over, and the Location's altitude is dropped.
		MobileLocation mobileLocation = new MobileCoordinatesLocation(location.getLatitude(), location.getLongitude());
		setLocation(mobileLocation);
	}

	@Override
	public void resetLocation() {
		Map<String, String> params = _device.getDeviceCommandParameters();
		executeCommand(_device.getExecutionId(), "location", "reset", params, "reset location for device " +  _device);
	}

	@Override
	public MobileCoordinatesLocation getLocation() {
		Map<String, String> params = _device.getDeviceCommandParameters();
		// The command's result string is parsed by the MobileCoordinatesLocation constructor.
		String coordinates = executeCommand(_device.getExecutionId(), "location", "get", params, "get location for device " +  _device);
		MobileCoordinatesLocation location = new MobileCoordinatesLocation(coordinates);
		return location;
	}

	public Location location() {
		MobileCoordinatesLocation mobileLocation = getLocation();
		// Only latitude and longitude come from the device, and the altitude argument is fixed at
		// 0.00001 for every reading.
		Location location = new Location(mobileLocation.getLatitude(), mobileLocation.getLongitude(), 0.00001);
		return location;
	}

	@Override
	protected String processResponse(String fullCommandName,	Map<String, String> responseValues) {
		return _device.processResponse(fullCommandName, responseValues); 
	}

}
