/*
 * Drives a native application on a mobile device through the server connector, turning
 * WebDriver-style calls into named commands with string parameter maps. Each command starts from
 * the device parameters from getDeviceCommandParameters and adds optional values through
 * MobileOptionsUtils before executeCommand or executeDataCommand sends it. Application-level
 * commands (open without arguments, close, quit, uninstall, clean) go through the private execute
 * methods, which need a name or identifier set beforehand by the package-private setters; activity
 * commands and property reads do not. Browser-only calls such as get, getCurrentUrl, getTitle and
 * executeScript throw UnsupportedOperationException, while navigation, target location and element
 * creation return native helpers bound to this instance.
 */
package com.zalvavel.selenium.nativeapp;

import com.zalvavel.selenium.MobileApplication;
import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.MobileDOMPerformanceProperty;
import com.zalvavel.selenium.options.MobileIntentOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.Map;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class MobileNativeApplication extends MobileApplication
{
    /**
     * Name and identifier pick the application; when both are set, the name wins in commands and
     * in getDisplayInfo.
     */
    private String _name;
    private String _identifier;

    /**
     * Package-private, so outside this package instances come from MobileNativeApplicationCreator.
     */
    MobileNativeApplication(IMobileServerConnector serverConnector, MobileDevice device)
    {
        super(serverConnector, device);
    }
    
    // ============================ WebDriver Interface Methods ============================
    @Override
    public void get(String url)
    {
        throw new UnsupportedOperationException("Get by url is not supported.");
    }

    // ============================ Native Application Interface Methods ============================
    @Override
    public void open()
    {
        // Get the default parameters.
        Map<String, String> params = getDeviceCommandParameters();
        
        // Add optional parameters.
        Integer timeout = getPageLoadTimeout();
        // The open command goes through execute, so it throws a RuntimeException unless a name or
        // identifier was set first; the page load timeout is its only extra parameter.
        MobileOptionsUtils.addTimeoutCommandParameter(timeout, params);
        
        // Execute the command.
        execute("open", params);
    }
    
    /**
     * Delegates with stopApp set to true.
     */
    @Override
    public void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions)
    {
        open(applicationPackage, applicationActivity, intentOptions, true);
    }
    
    /**
     * Opens an activity through the activity command object rather than execute, so no application
     * name or identifier is needed; unlike sync, both package and activity are mandatory here.
     */
    @Override
    public void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions, Boolean stopApp)
    {
        // Make sure we have mandatory parameters.
        assertParamNotNull("package", applicationPackage);
        assertParamNotNull("activity", applicationActivity);
        
        // Get the base parameters.
        Map<String, String> params = getDeviceCommandParameters();
        addActivityParams(applicationPackage, applicationActivity, params);
        
        // Add optional parameters.
        MobileOptionsUtils.addIntentOptions(intentOptions, params);
        // The two literals are the string forms given for a true or false stopApp.
        MobileOptionsUtils.addBooleanCommandParameter("stopApp", stopApp, "true", "false", params);
        
        // Execute the command.
        executeCommand(getExecutionId(), "activity", "open", params, "open activity '" + applicationActivity + "' for package '" + applicationPackage + "'");
    }

    /**
     * Waits on an activity, and at least one of package or activity must be non-null;
     * addActivityParams leaves out whichever is null, so sync(null, "Main") sends only
     * activity=Main.
     */
    @Override
    public void sync(String applicationPackage, String applicationActivity)
    {
        if (applicationPackage == null && applicationActivity == null)
        {
            throw new RuntimeException("Either package or activity must be set");
        }

        // get the base parameters.
        Map<String, String> params = getDeviceCommandParameters();
        addActivityParams(applicationPackage, applicationActivity, params);

        // Add optional parameters.
        MobileOptionsUtils.addTimeoutCommandParameter(getPageLoadTimeout(), params);
        
        // Execute the command.
        executeCommand(getExecutionId(), "activity", "sync", params, "sync '" + applicationActivity + "' for package '" + applicationPackage + "'");
    }

    /**
     * Puts only non-null values, so a missing package or activity is absent from the map rather
     * than sent as null.
     */
    private void addActivityParams(String applicationPackage, String applicationActivity, Map<String, String> params)
    {
        if (applicationPackage != null)
        {
            params.put("package", applicationPackage);
        }
        if (applicationActivity != null)
        {
            params.put("activity", applicationActivity);
        }
    }
    
    public void close()
    {
        execute("close");
    }
    
    @Override
    public void uninstall()
    {
        execute("uninstall");
    }
    
    /**
     * Returns a new navigation helper on each call; its back() presses the device BACK key.
     */
    public WebDriver.Navigation navigate()
    {
        return new MobileNativeNavigation(_serverConnector, this);
    }
    
    /**
     * Quitting only closes the application, so it needs a name or identifier just as close does.
     */
    public void quit()
    {
        close();
    }
    
    @Override
    public void clean()
    {
        execute("clean");
    }

    @Override
    public Object executeScript(String script, Object... args)
    {
        throw new UnsupportedOperationException("Execute script is not supported.");
    }
    
    public String getCurrentUrl()
    {
        throw new UnsupportedOperationException("Get current url is not supported.");
    }
    
    public String getPageSource()
    {
        // getProperty reads source through executeDataCommand; the text is then passed through
        // unescapeXML before it is returned.
        String source = getProperty("source");
        source = unescapeXML(source);
        return source;
    }
    
    public String getTitle()
    {
        throw new UnsupportedOperationException("Get title is not supported.");
    }
    
    @Override
    public String getUserAgent()
    {
        throw new UnsupportedOperationException("Get user agent is not supported.");
    }

    // ============================ Target Locator Methods ============================
    public WebDriver.TargetLocator switchTo()
    {
        // A new locator on each call; every target it offers resolves back to this application.
        return new MobileNativeTargetLocator(this);
    }

    // ============================ Private Methods ============================
    private void addApplicationIdentificationParameter(Map<String, String> params)
    {
        // Adds exactly one identification key: the name when set, otherwise the identifier. The
        // else branch relies on execute having already rejected the case where both are null.
        if (_name != null)
        {
            MobileOptionsUtils.addStringCommandParameter("name", _name, params);
        }
        else  // _identifier != null
        {
            MobileOptionsUtils.addStringCommandParameter("identifier", _identifier, params);
        }
    }
    
    /**
     * Overload for commands that need only the device parameters plus identification.
     */
    private void execute(String operation)
    {
        // Get the default parameters.
        Map<String, String> params = getDeviceCommandParameters();
        
        execute(operation, params);
    }
    
    private void execute(String operation, Map<String, String> params)
    {
        // Make sure we have either an application name or an application identifier.
        if (_name == null && _identifier == null)
        {
            // The check runs before any identification parameter is added, so no command is sent
            // for an application with neither name nor identifier.
            throw new RuntimeException("Can't " + operation + " application without identifier");
        }
        
        // Add the application identification parameter.
        addApplicationIdentificationParameter(params);
        
        // Execute the command.
        executeCommand(getExecutionId(), "application", operation, params, operation + " application " + getDisplayInfo());
    }
    
    /**
     * Reads one application property through the application info command, adding the page load
     * timeout plus the report options and native framework option from manageMobile(). The source
     * property is read with executeDataCommand and every other property with executeCommand; the
     * result is returned as received.
     */
    @Override
    public String getProperty(String property)
    {
        assertParamNotNull("property", property);
        Map<String, String> params = getDeviceCommandParameters();
        // Add the property parameter.
        params.put("property", property);
        // Add optional parameters.
        MobileOptionsUtils.addTimeoutCommandParameter(getPageLoadTimeout(), params);
        MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
        MobileOptionsUtils.addFrameworkOption(manageMobile().nativeOptions(), params);
        // Get the return value as data or value.
        String result;
        if (property.equals("source"))
        {
            result = executeDataCommand(getExecutionId(), "application", "info", params, "get " + property);
        }
        else
        {
            result = executeCommand(getExecutionId(), "application", "info", params, "get " + property);
        }

        return result;
    }
    
    @Override
    public String getProperty(String property, String performance)
    {
        throw new UnsupportedOperationException("Get performance property is not supported.");
    }

    @Override
    public String getPerformanceProperty(MobileDOMPerformanceProperty performance)
    {
        throw new UnsupportedOperationException("Get performance property is not supported.");
    }

    @Override
    public WebElement createWebElement(ByMobile byMobile)
    {
        // The element gets this instance's connector and a reference to this application.
        WebElement element = new MobileNativeElement(_serverConnector, this, byMobile);
        return element;
    }

    
    // ============================ Protected Methods ============================
    @Override
    protected String getElementObject()
    {
        return "application.element";
    }
    
    // ============================ Package Private Methods ============================
    void setName(String name)
    {
        // Called by MobileNativeApplicationCreator.createByName; setting the name does not clear
        // an identifier already set.
        _name = name;
    }
    
    void setIdentifier(String identifier)
    {
        _identifier = identifier;
    }

    @Override
    public String toString()
    {
        // Appends each of name and identifier that is set, so both appear when both exist, e.g.
        // "Mobile native application with name Foo with identifier Bar".
        StringBuilder builder = new StringBuilder();
        builder.append("Mobile native application");
        if (_name != null)
        {
            builder.append(" with name " + _name);
        }
        if (_identifier != null)
        {
            builder.append(" with identifier " + _identifier);
        }
        return builder.toString();

    }

    private String getDisplayInfo()
    {
        // Used in command descriptions; it prefers the name and is null only when neither is set,
        // a case execute rejects first.
        return (_name != null) ? _name : _identifier;
    }
}
