package com.zalvavel.selenium.options;

import java.util.List;
import java.util.Map;

/**
 * The device vital options is a group of parameters that are used by the  {@link IMobileDevice#beginVitals(MobileDeviceVitalOptions)},  {@link IMobileDevice#getVitalsSnapshot(MobileDeviceVitalOptions)} and {@link IMobileDevice#endVitals(MobileDeviceVitalOptions)}.
 * <br>
 * The  {@link IMobileDevice#beginVitals(MobileDeviceVitalOptions)} command opens a connection to the Perfecto Mobile Runtime and begins a vitals summary report. It also resets the counters of all measured properties in the report. Default attribute values can be configured by including a 'beginVitals' override in the driver or DEFAULT_OVERRIDE elements in the Perfecto Mobile Runtime configuration file.
 * <br>
 * The {@link IMobileDevice#getVitalsSnapshot(MobileDeviceVitalOptions)} command is used to capture a vitals snapshot while in the midst of a report capture process.
 *<br>
 * The {@link IMobileDevice#endVitals(MobileDeviceVitalOptions)} command opens a connection to the Perfecto Mobile Runtime and ends a vitals summary report. It retrieves the vitals report and adds it to your Test Results. 
 *
 */
public class MobileDeviceVitalOptions {
	/**
	 * The interval in seconds between vitals snapshots (minimum 1 sec). Default - interval is set to zero (0).
	 */
	private Integer _interval;

	/**
	 * The device vitals to measure.
	 * Sources can be specified from the MobileDeviceVital enum.
	 * <br>
	 * We recommend using a value that is expressly supported: {@code ALL,
	 * MEMORY_USED, MEMORY_CACHE, MEMORY_FREE, CPU_USER, CPU_KERNEL, CPU_TOTAL, NETWORK_OUT_DATA, NETWORK_IN_DATA, NETWORK_OUT_WIFI, NETWORK_IN_WIFI, NETWORK_OUT_TOTAL, NETWORK_IN_TOTAL}<br>
	 */	
	private List<String> _sources;
	
	public void setInterval(Integer interval)
	{
		_interval = interval;
	}
	
	/**
	 * The list is kept by reference, so changes made to it before the command is built are sent
	 * too.
	 */
	public void setSources(List<String> sources)
	{
		_sources = sources;
	}

	/**
	 * Sources go out as numbered keys from 1, e.g. ["a","b"] becomes "sources.1"="a" and
	 * "sources.2"="b". A null or empty list sends nothing.
	 */
	void addCommandParameters(Map<String, String> params) {
		// A null interval is omitted; unlike timeouts, zero and negative values are written
		// unchanged.
		MobileOptionsUtils.addIntegerCommandParameter("interval", _interval, params);
		MobileOptionsUtils.addListCommandParameter("sources", _sources, params);
	}
}
