/*
 * Joins the project's mobile web driver contract with Appium's mobile driver and its iOS features
 * (keyboard hiding by key name, shaking, locking, Touch ID, and UIAutomation, NSPredicate and
 * class chain lookups). It also adds Selenium's capabilities, input devices, screenshots and
 * interactive actions, so one type exposes them all.
 */
package com.zalvavel.selenium.api;

import io.appium.java_client.FindsByIosClassChain;
import io.appium.java_client.FindsByIosNSPredicate;
import io.appium.java_client.FindsByIosUIAutomation;
import io.appium.java_client.HidesKeyboardWithKeyName;
import io.appium.java_client.MobileDriver;
import io.appium.java_client.ios.LocksIOSDevice;
import io.appium.java_client.ios.PerformsTouchID;
import io.appium.java_client.ios.ShakesDevice;

import org.openqa.selenium.HasCapabilities;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.interactions.HasInputDevices;
import org.openqa.selenium.interactions.Interactive;

public interface IMobileAppiumDriver extends
		IMobileWebDriver, 
		MobileDriver, 
		HasCapabilities, 
		HasInputDevices, 
		TakesScreenshot, 
		Interactive, 
		HidesKeyboardWithKeyName, 
		ShakesDevice, 
		LocksIOSDevice,
		PerformsTouchID,
		FindsByIosUIAutomation,
        FindsByIosNSPredicate,
        FindsByIosClassChain {
}
