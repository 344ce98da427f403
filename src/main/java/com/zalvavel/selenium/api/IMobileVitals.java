/*
 * Starts and stops the collection of a list of device vitals. The deprecated interval overload and
 * the list-taking stop overload give way to MobileDeviceVitalOptions and the no-argument
 * stopCollecting.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileDeviceVital;
import com.zalvavel.selenium.options.MobileDeviceVitalOptions;

import java.util.List;

public interface IMobileVitals {

	public void startCollecting(List<MobileDeviceVital> vitals);

	/**
	 * @deprecated
	 *             Use {@link MobileDeviceVitalOptions} instead
	 */
	@Deprecated
	public void startCollecting(List<MobileDeviceVital> vitals, Integer interval);

	/**
	 * Collection settings travel in MobileDeviceVitalOptions instead of the bare interval.
	 */
	public void startCollecting(List<MobileDeviceVital> vitals, MobileDeviceVitalOptions vitalOptions);

	/**
	 * @deprecated
	 *             Use {@link #stopCollecting()} instead
	 */
	@Deprecated
	public void stopCollecting(List<MobileDeviceVital> vitals);

	public void stopCollecting();
}
