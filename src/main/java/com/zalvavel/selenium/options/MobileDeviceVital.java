package com.zalvavel.selenium.options;

/**
 * The device vitals to measure. 
 * <br>
 * We recommend using a value that is expressly supported: {@code ALL,
 * MEMORY_USED, MEMORY_CACHE, MEMORY_FREE, CPU_USER, CPU_KERNEL, CPU_TOTAL, NETWORK_OUT_DATA, NETWORK_IN_DATA, NETWORK_OUT_WIFI, NETWORK_IN_WIFI, NETWORK_OUT_TOTAL, NETWORK_IN_TOTAL}<br>
 * 
 */
public enum MobileDeviceVital {
	
	/**
	 * ALL is the only source key without the "outputs.monitors." prefix.
	 */
	ALL("all"),
	MEMORY_USED("outputs.monitors.memory.used"),
	MEMORY_CACHE("outputs.monitors.memory.cache"),
	MEMORY_FREE("outputs.monitors.memory.free"),
	CPU_USER("outputs.monitors.cpu.user"),
	CPU_KERNEL("outputs.monitors.cpu.kernel"),
	CPU_TOTAL("outputs.monitors.cpu.total"),
	
	/**
	 * Remove for Appium and WebDriver
	 */
	@Deprecated
	BATTERY_LEVEL("outputs.monitors.battery.level"),
	
	/**
	 * Remove for Appium and WebDriver
	 */
	@Deprecated
	BATTERY_VOLTAGE("outputs.monitors.battery.voltage"),
	
	/**
	 * Several constants share one key: BYTES_OUT_DATA and BYTES_OUT_MOBILE hold the same key as
	 * NETWORK_OUT_DATA, and the WIFI and WLAN pairs likewise. Choosing two of them sends that
	 * source twice.
	 */
	NETWORK_OUT_DATA("outputs.monitors.network.mobile.out"),
	
	NETWORK_IN_DATA("outputs.monitors.network.mobile.in"),
	
	NETWORK_OUT_WIFI("outputs.monitors.network.wlan.out"),
	
	NETWORK_IN_WIFI("outputs.monitors.network.wlan.in"),
	
	NETWORK_OUT_TOTAL("outputs.monitors.network.total.out"),
	
	NETWORK_IN_TOTAL("outputs.monitors.network.total.in"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_OUT_DATA("outputs.monitors.network.mobile.out"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_IN_DATA("outputs.monitors.network.mobile.in"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_OUT_WIFI("outputs.monitors.network.wlan.out"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_IN_WIFI("outputs.monitors.network.wlan.in"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_OUT_MOBILE("outputs.monitors.network.mobile.out"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_IN_MOBILE("outputs.monitors.network.mobile.in"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_OUT_WLAN("outputs.monitors.network.wlan.out"),
	
	/**
	 * Use for Appium and WebDriver
	 */
	@Deprecated
	BYTES_IN_WLAN("outputs.monitors.network.wlan.in");
	
	
	/**
	 * The source key sent to the server; getVitalNames collects these for the "sources" list.
	 */
	private String _internalName;
	
	MobileDeviceVital(String internalName) {
		_internalName = internalName;
	}

	String getInternalName() {
		return _internalName;
	}
}
