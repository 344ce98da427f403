/*
 * Holds one nullable script flag for closing a device and writes it under the script key, with
 * script and noscript as the words for its two states.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public class MobileDeviceCloseOptions 
{
    private Boolean _script;
    
    public void setScript(Boolean script)
    {
        _script = script;
    }

    public Boolean getScript()
    {
        return _script;
    }

    void addCommandParameters(Map<String, String> params)
    {
        MobileOptionsUtils.addBooleanCommandParameter("script", _script, "script", "noscript", params);
    }
}
