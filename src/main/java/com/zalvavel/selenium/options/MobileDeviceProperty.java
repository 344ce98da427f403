/*
 * Names device properties that can be queried. Each constant stores a camel-case name, but the
 * command parameter uses a form derived from the constant's own name.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileDeviceProperty
{
	/**
	 * The stored name is "manufacture", while toString gives "manufacturer".
	 */
	MANUFACTURER("manufacture"),
	MODEL("model"),
	PHONE_NUMBER("phoneNumber"),
	DEVICE_ID("deviceId"),
	RESOLUTION("resolution"),
	RESOLUTION_WIDTH("resolutionWidth"),
	RESOLUTION_HEIGHT("resolutionHeight"),
	OS("os"),
	OS_VERSION("osVersion"),
	FIRMWARE("firmware"),
	LOCATION("location"),
	NETWORK("network"),
	DISTRIBUTER("distributer"),
	LANGUAGE("language"),
	IMSI("imsi"),
	WIFI_MAC_ADDRESS("wifiMacAddress"),
	CRADLE_ID("cradleId"),
	DEVICE_IP("deviceIp"),
	STATUS("status"),
	IN_USE("inUse"),
	DESCRIPTION("description"),
	POSITION("position"),
	METHOD("method"),
	ROTATION("rotation"),
	LOCKED("locked"),
	CURRENT_ACTIVITY("currentActivity"),
	CURRENT_PACKAGE("currentPackage");

	private String property;
	
	private MobileDeviceProperty(String property)
	{
		this.property = property;
	}
	
	/**
	 * Sends toString() rather than getProperty(), so the stored camel-case name is not what is put
	 * under the property key.
	 */
	void addCommandParameters(Map<String, String> params)
	{
		params.put("property", toString());	
	}
	
	@Override
	public String toString()
	{
		// Lower-cases the name and drops underscores, for example OS_VERSION becomes "osversion"
		// and WIFI_MAC_ADDRESS becomes "wifimacaddress".
		return this.name().toLowerCase().replace("_", "");
	}
	
	public String getProperty()
	{
		return property;
	}
}
