package com.zalvavel.selenium.output;

import com.zalvavel.selenium.api.IMobileTimers;

import java.util.EnumMap;
import java.util.Map;

/**
 * The timer values of one command answer. A timer the answer did not carry reads as null.
 */
public class MobileTimers implements IMobileTimers {

	private final Map<MobileTimerType, Long> _timeValues = new EnumMap<MobileTimerType, Long>(MobileTimerType.class);

	/**
	 * Creates timers with no values: every timer reads as null until set.
	 */
	public MobileTimers() {
	}

	/**
	 * Sets or, with null, removes the value of one timer.
	 *
	 * @param timerType the timer to set
	 * @param timeValue the value in milliseconds, or null for none
	 */
	void setTimeValue(MobileTimerType timerType, Long timeValue) {
		if (timeValue == null) {
			this._timeValues.remove(timerType);
		}
		else {
			this._timeValues.put(timerType, timeValue);
		}
	}

	/**
	 * @param timerType the timer to read
	 * @return its value in milliseconds, or null if the answer did not carry it
	 */
	@Override
	public Long getTimeValue(MobileTimerType timerType) {
		return this._timeValues.get(timerType);
	}

	@Override
	public String toString() {
		return "Mobile timers " + this._timeValues;
	}
}
