/*
 * Static factory that builds a MobileVisualApplication for the given server connector and device,
 * returned as an IMobileWebDriver.
 */
package com.zalvavel.selenium.visual;

import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.util.IMobileServerConnector;

public class MobileVisualApplicationCreator
{
    public static IMobileWebDriver create(IMobileServerConnector serverConnector, MobileDevice device)
    {
        return new MobileVisualApplication(serverConnector, device);
    }
}
