/*
 * Adds named events and named timers to the report status; each call takes its own options object.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.report.MobileStatusEventOptions;
import com.zalvavel.selenium.options.report.MobileStatusTimerOptions;

public interface IMobileReportStatus {

	public void addEvent(String name, MobileStatusEventOptions addOptions);

	/**
	 * The time is an Integer, so null can be passed.
	 */
	public void addTimer(String name, Integer time, MobileStatusTimerOptions timerOptions);
}
