/*
 * Adapts MobileElement to native application controls, mapping WebDriver element queries onto
 * control properties. The tag name comes from the control's class property, and some missing
 * attributes fall back to related values. Visibility and enabled checks return false instead of
 * failing when the error message says the element was not found.
 */
package com.zalvavel.selenium.nativeapp;

import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.util.IMobileServerConnector;

public class MobileNativeElement extends MobileElement
{
    private static final String ELEMENT_NOT_FOUND = "element not found";

    MobileNativeElement(IMobileServerConnector serverConnector, MobileNativeApplication application, ByMobile by)
    {
        super(serverConnector, application, by);
    }
    
    public String getTagName()
    {
        String tagName = getControlProperty("class");
        return tagName;
    }
    
    @Override
    public String getAttribute(String attr)
    {
        // The superclass value wins, and fallbacks run only when it is null: name falls back to
        // the element text, className to the class attribute, and any other attribute stays null.
        String value = super.getAttribute(attr);
        
        if (value == null)
        {
            switch (attr)
            {
            case "name":
                value = getText();
                break;
                
            case "className":
                value = super.getAttribute("class");
                break;
                
            default:
                break;
            }   
        }
        
        return value;
    }
    
    @Override
    public boolean isDisplayed()
    {
        try
        {
            boolean displayed = super.isDisplayed();
            
            return displayed;
        }
        catch (Exception ex)
        {
            // Only failures whose message contains ELEMENT_NOT_FOUND become false; any other
            // exception is rethrown unchanged.
            if (ex.getMessage().contains(ELEMENT_NOT_FOUND))
            {
                return false;
            }
            
            throw ex;
        }
    }   
    
    @Override
    public boolean isEnabled()
    {
        try
        {
            // Reads the enabled control property as a Boolean; a not-found failure yields false,
            // as in isDisplayed.
            Boolean enabled = getBooleanControlProperty("enabled");
            
            return enabled;
        }
        catch (Exception ex)
        {
            if (ex.getMessage().contains(ELEMENT_NOT_FOUND))
            {
                return false;
            }
            
            throw ex;
        }
    }
    
    @Override
    public String toString()
    {
        return "Mobile native element by " + _by;
    }
}
