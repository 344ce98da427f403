package com.zalvavel.selenium.output;

import java.util.Locale;

/**
 * The timers a command answer may carry. Each value is a duration in milliseconds.
 */
public enum MobileTimerType {
	/** Time spent by the cloud system on the command. */
	SYSTEM,
	/** Time spent by the device on the command. */
	DEVICE,
	/** Time the user would have seen the command take on the device screen. */
	UX,
	/** Wall-clock time of the whole command. */
	ELAPSED;

	/**
	 * The prefix of every timer key in a command answer.
	 */
	private static final String KEY_PREFIX = "timer.";

	/**
	 * Returns the key under which a command answer carries this timer: "timer." followed by the
	 * lowercase name, for example "timer.system", "timer.device", "timer.ux" or "timer.elapsed".
	 *
	 * @return the response key of this timer
	 */
	public String getResponseKey() {
		return KEY_PREFIX + this.name().toLowerCase(Locale.ROOT);
	}
}
