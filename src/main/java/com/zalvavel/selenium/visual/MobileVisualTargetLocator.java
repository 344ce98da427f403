/*
 * Window switching for the visual application: default content and any window name or handle all
 * return the application given at construction.
 */
package com.zalvavel.selenium.visual;

import com.zalvavel.selenium.MobileTargetLocator;

import org.openqa.selenium.WebDriver;

public class MobileVisualTargetLocator extends MobileTargetLocator
{
   private MobileVisualApplication _application;

   public MobileVisualTargetLocator(MobileVisualApplication application)
   {
      _application = application;
   }

   public WebDriver defaultContent()
   {
      return _application;
   }

   public WebDriver window(String nameOrHandle)
   {
      return _application;
   }
}
