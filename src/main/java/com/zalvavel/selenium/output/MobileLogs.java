package com.zalvavel.selenium.output;

import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.api.IMobileLogs;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.openqa.selenium.logging.LogEntries;
import org.openqa.selenium.logging.LogEntry;

/**
 * Selenium's view of the device log. It serves a single log type, DEVICE_LOG_TYPE, read through
 * MobileDevice.getLog each time it is asked for.
 */
public class MobileLogs implements IMobileLogs {

	/**
	 * The one log type served: the log of the device.
	 */
	public static final String DEVICE_LOG_TYPE = "device";

	private final MobileDevice _device;

	/**
	 * @param device the device whose log is read
	 */
	public MobileLogs(MobileDevice device) {
		this._device = device;
	}

	/**
	 * Reads the whole device log and gives one INFO entry per non-empty line, in the log's order.
	 * The device log carries no parsed times, so every entry is stamped with the time of reading.
	 * Any log type other than DEVICE_LOG_TYPE, and an empty or missing log, give no entries.
	 *
	 * @param logType the log type, DEVICE_LOG_TYPE
	 * @return the entries of the device log
	 */
	@Override
	public LogEntries get(String logType) {
		List<LogEntry> entries = new LinkedList<LogEntry>();
		if (DEVICE_LOG_TYPE.equals(logType)) {
			String log = this._device.getLog();
			if (log != null) {
				long timestamp = System.currentTimeMillis();
				for (String line : log.split("\\r?\\n|\\r")) {
					if (!line.isEmpty()) {
						entries.add(new LogEntry(Level.INFO, timestamp, line));
					}
				}
			}
		}
		return new LogEntries(entries);
	}

	/**
	 * @return a set holding only DEVICE_LOG_TYPE
	 */
	@Override
	public Set<String> getAvailableLogTypes() {
		return Collections.singleton(DEVICE_LOG_TYPE);
	}

	@Override
	public String toString() {
		return "Mobile logs of device " + this._device;
	}
}
