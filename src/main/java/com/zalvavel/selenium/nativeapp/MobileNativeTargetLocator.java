/*
 * Target locator for native applications in which every switch target is the application itself.
 */
package com.zalvavel.selenium.nativeapp;

import com.zalvavel.selenium.MobileTargetLocator;

import org.openqa.selenium.WebDriver;

public class MobileNativeTargetLocator extends MobileTargetLocator
{
    private MobileNativeApplication _application;
    
    public MobileNativeTargetLocator(MobileNativeApplication application)
    {
        _application = application;
    }

    public WebDriver defaultContent()
    {
        return _application;
    }

    public WebDriver window(String nameOrHandle)
    {
        // The name or handle is ignored, and the same application is returned.
        return _application;
    }
}
