/*
 * Static factories that build a MobileNativeApplication for a device, optionally bound to an
 * application name or identifier.
 */
package com.zalvavel.selenium.nativeapp;

import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.util.IMobileServerConnector;

/**
 * This class allows to create an application directly.
 */
public class MobileNativeApplicationCreator
{
    /**
     * Leaves both name and identifier unset, so application-level commands such as close() throw,
     * while activity open and sync still work.
     */
    public static IMobileWebDriver create(IMobileServerConnector serverConnector, MobileDevice device)
    {   
        return new MobileNativeApplication(serverConnector, device);
    }
    
    /**
     * Sets only the name, so application commands identify the app by name.
     */
    public static IMobileWebDriver createByName(IMobileServerConnector serverConnector, MobileDevice device, String name)
    {   
        MobileNativeApplication nativeApplication = new MobileNativeApplication(serverConnector, device);
        nativeApplication.setName(name);
        return nativeApplication;
    }
    
    public static IMobileWebDriver createByIdentifier(IMobileServerConnector serverConnector, MobileDevice device, String identifier)
    {   
        // Sets only the identifier, which commands then send under the identifier key.
        MobileNativeApplication nativeApplication = new MobileNativeApplication(serverConnector, device);
        nativeApplication.setIdentifier(identifier);
        return nativeApplication;
    }

}
