/*
 * Holds an optional automation framework for native mobile commands and passes parameter writing
 * on to it only when one is set.
 */
package com.zalvavel.selenium.options;

import com.zalvavel.selenium.api.IMobileNativeOptions;

import java.util.Map;

public class MobileNativeOptions implements IMobileNativeOptions
{
	private MobileAutomationFramework _framework;
	
	public MobileNativeOptions()
	{
		// Routes construction through init, so a new instance and a reset both leave the framework
		// null.
		init();
	}
	
	@Override
	public void init()
	{
		_framework = null;
	}

	public MobileAutomationFramework getAutomationFramework()
	{
		return _framework;
	}
	
	@Override
	public void setAutomationFramework(MobileAutomationFramework framework)
	{
		_framework = framework;
	}

	void addCommandParameters(Map<String,String> params)
	{
		// With no framework set, nothing is added to the map.
		if (_framework!=null)
		{
			_framework.addCommandParameters(params);
		}
	}
}
