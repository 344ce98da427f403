/*
 * Native navigation for MobileNativeApplication: back presses the device's BACK key, while forward
 * and refresh throw UnsupportedOperationException.
 */
package com.zalvavel.selenium.nativeapp;

import com.zalvavel.selenium.MobileNavigation;
import com.zalvavel.selenium.util.IMobileServerConnector;

public class MobileNativeNavigation extends MobileNavigation
{
    MobileNativeNavigation(IMobileServerConnector serverConnector, MobileNativeApplication application)
    {
        super(serverConnector, application);
    }

    public void back()
    {
        // Goes through the device keyboard rather than an application command, so it needs no
        // application name or identifier.
        _application.getDevice().getKeyboard().pressKey("BACK");
    }
    
    public void forward()
    {
        throw new UnsupportedOperationException("Forward navigation is not supported.");
    }
    
    public void refresh()
    {
        throw new UnsupportedOperationException("Refresh navigation is not supported.");
    }
}
