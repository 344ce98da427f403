/*
 * Holds the wait and timeout choices for obtaining a mobile device and writes them into a command
 * parameter map through MobileOptionsUtils.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public class MobileDeviceObtainOptions
{

	/**
	 * Defaults to false rather than null, unlike the timeout and the subclass flags.
	 */
	private Boolean _wait = false;
	private Integer _timeout;
	
	public void setWait(Boolean wait)
	{
		_wait = wait;
	}
	
	public void setTimeout(Integer timeout)
	{
		_timeout = timeout;
	}
	
	public Boolean getWait()
	{
		return _wait;
	}
	
	public Integer getTimeout()
	{
		return _timeout;
	}
	
	/**
	 * Package-private, and overridden by the open options, which add their own entries.
	 */
	void addCommandParameters(Map<String, String> params)
	{
		MobileOptionsUtils.addBooleanCommandParameter("allocation", _wait, "wait", "nowait", params);
		MobileOptionsUtils.addTimeoutCommandParameter(_timeout, params);
	}
}
