/*
 * Declares reading a timer's value, chosen by timer type, as a Long.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.output.MobileTimerType;

public interface IMobileTimers {
	Long getTimeValue(MobileTimerType timerType);
}
