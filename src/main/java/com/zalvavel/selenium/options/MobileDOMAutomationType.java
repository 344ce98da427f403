/*
 * Maps each DOM automation type to the browser type behind it: VISUAL to DEFAULT and NATIVE to OS.
 */
package com.zalvavel.selenium.options;

public enum MobileDOMAutomationType
{
    VISUAL(MobileBrowserType.DEFAULT),
    NATIVE(MobileBrowserType.OS);
    
    private MobileBrowserType _browserType;

    MobileDOMAutomationType(MobileBrowserType browserType)
    {
        _browserType = browserType;
    }
    
    public MobileBrowserType getBrowserType()
    {
        return _browserType;
    }
}
