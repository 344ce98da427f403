/*
 * Adds status events and timers to the report of the driver's execution by sending "status"
 * commands. Unlike device commands, the parameters start from an empty map, so no device
 * parameters are included. Only the driver's execution id identifies the target, and the driver
 * processes the responses.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileReportStatus;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.report.MobileReportOptionsUtils;
import com.zalvavel.selenium.options.report.MobileStatusEventOptions;
import com.zalvavel.selenium.options.report.MobileStatusTimerOptions;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.HashMap;
import java.util.Map;

public class MobileReportStatus extends MobileEntity implements IMobileReportStatus {

	private MobileDriver _driver;
	
	public MobileReportStatus(IMobileServerConnector serverConnector, MobileDriver driver) {
		super(serverConnector);
		_driver = driver;
	}

	@Override
	public void addEvent(String description, MobileStatusEventOptions options) {
		assertParamNotNull("description", description);
		// A fresh map is used here instead of device parameters, because status entries belong to
		// the execution rather than to a device.
		Map<String, String> params = new HashMap<String, String>();
		MobileOptionsUtils.addStringCommandParameter("description", description, params);
		MobileReportOptionsUtils.addStatusEventOptions(options, params);
		executeCommand(_driver.getExecutionId(), "status", "event", params, "add status event with description " + description);
	}

	@Override
	public void addTimer(String name, Integer result, MobileStatusTimerOptions options) {
		assertParamNotNull("name", name);
		// Name and result are checked before parameters are built, and the timer options then add
		// to the same map.
		assertParamNotNull("result", result);
		Map<String, String> params = new HashMap<String, String>();
		MobileOptionsUtils.addStringCommandParameter("name", name, params);
		MobileOptionsUtils.addIntegerCommandParameter("result", result, params);
		MobileReportOptionsUtils.addStatusTimerOptions(options, params);
		// The name and result also appear in the command description.
		executeCommand(_driver.getExecutionId(), "status", "timer", params, "add status timer with name " + name + " and result " + result);
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		return _driver.processResponse(fullCommandName, responseValues);
	}

}
