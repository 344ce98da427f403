/*
 * Stores the implicit-wait, page-load and script timeouts as value and unit pairs, and reports
 * each back in whole seconds. Each setter returns this instance for chaining. Each getter returns
 * null until its setter has run with a non-null unit, and also when the stored value is negative.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileTimeouts;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;

/**
 * Contains timeouts information.
 */
public class MobileTimeouts implements IMobileTimeouts {

	private long _wait;
	private TimeUnit _waitUnits;
	private long _pageLoadTimeout;
	private TimeUnit _pageLoadTimeoutUnits;
	private long _scriptTimeout;	
	private TimeUnit _scriptTimeoutUnits;
	
	public WebDriver.Timeouts implicitlyWait(long time, TimeUnit unit) {
		this._wait = time;
		this._waitUnits = unit;
		return this;
	}

	public WebDriver.Timeouts pageLoadTimeout(long time, TimeUnit unit) {
		this._pageLoadTimeout = time;
		this._pageLoadTimeoutUnits = unit;
		return this;
	}

	public WebDriver.Timeouts setScriptTimeout(long time, TimeUnit unit) {
		this._scriptTimeout = time;
		this._scriptTimeoutUnits = unit;
		return this;
	}

	public Integer getImplicitlyWait() {
		if (this._waitUnits != null && this._wait >= 0) {
			// TimeUnit conversion truncates, so 1500 ms becomes 1 second and 999 ms becomes 0. The
			// int cast then narrows the long result.
			int wait = (int) TimeUnit.SECONDS.convert(_wait, this._waitUnits);
			return wait;
		}
		return null;
	}

	public Integer getPageLoadTimeout() {
		if (this._pageLoadTimeoutUnits != null && this._pageLoadTimeout >= 0) {
			int timeout = (int) TimeUnit.SECONDS.convert(this._pageLoadTimeout, this._pageLoadTimeoutUnits);
			return timeout;
		}
		return null;
	}

	public Integer getScriptTimeout() {
		if (this._scriptTimeoutUnits != null && this._scriptTimeout >= 0) {
			int timeout = (int) TimeUnit.SECONDS.convert(this._scriptTimeout, this._scriptTimeoutUnits);
			return timeout;
		}
		return null;
	}
}
