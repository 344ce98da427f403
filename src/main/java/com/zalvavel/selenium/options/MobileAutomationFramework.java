/*
 * Lists the automation frameworks, each with the internal name sent to the server and a display
 * name for people.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileAutomationFramework
{
	APPIUM("appium-1.3.4", "Appium"),
	PERFECTO_MOBILE("zalvaVel", "ZalvaVel"),
	XCUITEST("xcuitest", "XCUITest");
	
	private String _internalName;
	private String _displayName;

	MobileAutomationFramework(String internalName, String displayName)
    {
        _internalName = internalName;
        _displayName = displayName;
    }
    
	void addCommandParameters(Map<String, String> params)
    {
    	// Writes the internal name under the framework key, replacing any earlier value for that
    	// key in the map.
    	params.put("framework", _internalName);
    }
	public String getDisplayName(){
	    return _displayName;
	}
}
