package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * Where the home command takes the device: its target, and the menu to exit when the target is
 * {@link MobileDeviceHomeTargetOptions#MENU}, e.g. "HomeScreen".
 * @see com.zalvavel.selenium.api.IMobileDevice#home(MobileDeviceHomeOptions)
 */
public class MobileDeviceHomeOptions
{
	private MobileDeviceHomeTargetOptions _target;
	private String _menu;

	/**
	 * @param target where the device goes
	 */
	public void setTarget(MobileDeviceHomeTargetOptions target)
	{
		_target = target;
	}

	/**
	 * @param menu the menu to exit, for the MENU target
	 */
	public void setMenu(String menu)
	{
		_menu = menu;
	}

	void addCommandParameters(Map<String, String> params)
	{
		if (_target != null)
		{
			_target.addCommandParameters(params);
		}
		MobileOptionsUtils.addStringCommandParameter("menu", _menu, params);
	}
}
