package com.zalvavel.selenium.options;

import java.util.function.BiConsumer;

/**
 * The device attributes that a search can name, each written through the matching String setter
 * of {@link MobileDeviceFindOptions}.
 */
public enum MobileDeviceFindProperty
{
	OS(MobileDeviceFindOptions::setOS),
	OS_VERSION(MobileDeviceFindOptions::setOSVersion),
	APP_NAME(MobileDeviceFindOptions::setAppName),
	APP_VERSION(MobileDeviceFindOptions::setAppVersion),
	MANUFACTURER(MobileDeviceFindOptions::setManufacturer),
	MODEL(MobileDeviceFindOptions::setModel),
	RESOLUTION(MobileDeviceFindOptions::setResolution),
	NETWORK(MobileDeviceFindOptions::setNetwork),
	LOCATION(MobileDeviceFindOptions::setLocation),
	DESCRIPTION(MobileDeviceFindOptions::setDescription),
	PERSONA_KEY(MobileDeviceFindOptions::setPersonaKey),
	PERSONA(MobileDeviceFindOptions::setPersona),
	DEVICE_TYPE(MobileDeviceFindOptions::setDeviceType);

	private final BiConsumer<MobileDeviceFindOptions, String> _setter;

	MobileDeviceFindProperty(BiConsumer<MobileDeviceFindOptions, String> setter)
	{
		_setter = setter;
	}

	/**
	 * Writes the value into the options.
	 * @param options the search options
	 * @param value the value of this attribute
	 */
	public void setValue(MobileDeviceFindOptions options, String value)
	{
		_setter.accept(options, value);
	}
}
