/*
 * Declares the operations on one mobile device: lifecycle calls (open, close, home, reboot,
 * recover, rotate), ways to get IMobileWebDriver instances for DOM, native or visual automation,
 * application install and listing, file, log, property and screenshot access, and accessors for
 * sub-services such as timers, virtual network, vitals, reservations, domains, files and
 * locations. It also inherits touch screen, input device, screenshot and rotation support from the
 * Selenium interfaces it extends. Many calls come as a bare form plus an overload that takes an
 * options object.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.MobileCoordinatesLocation;
import com.zalvavel.selenium.MobileLocation;
import com.zalvavel.selenium.MobileNetworkSettings;
import com.zalvavel.selenium.options.MobileApplicationInstallOptions;
import com.zalvavel.selenium.options.MobileBrowserType;
import com.zalvavel.selenium.options.MobileDOMAutomationType;
import com.zalvavel.selenium.options.MobileDeviceCloseOptions;
import com.zalvavel.selenium.options.MobileDeviceHomeOptions;
import com.zalvavel.selenium.options.MobileDeviceOpenOptions;
import com.zalvavel.selenium.options.MobileDeviceProperty;
import com.zalvavel.selenium.options.MobileDeviceSetupOptions;
import com.zalvavel.selenium.options.MobileScreenshotOptions;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateOptions;

import java.util.List;
import java.util.Map;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.Rotatable;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.interactions.HasInputDevices;
import org.openqa.selenium.interactions.HasTouchScreen;
import org.openqa.selenium.logging.Logs;

/**
 * Control a mobile device
 */
public interface IMobileDevice extends HasTouchScreen, HasInputDevices, TakesScreenshot, Rotatable {

	public void open();

	public void open(MobileDeviceOpenOptions openOptions);

	public void close();

	public void close(MobileDeviceCloseOptions closeOptions);

	public void home();

	public void home(MobileDeviceHomeOptions homeOptions);

	public void reboot();

	public void recover();

	public void rotate(MobileDeviceRotateOptions options);

	/**
	 * Navigation hands back a driver, so callers can continue automating the page that the url
	 * opens.
	 */
	public IMobileWebDriver get(String url);

	public IMobileWebDriver getDOMDriver();

	public IMobileWebDriver getDOMDriver(String appName);

	/**
	 * @deprecated
	 * use {@link #getDOMDriver(MobileBrowserType)} instead
	 */
	@Deprecated
	public IMobileWebDriver getDOMDriver(MobileDOMAutomationType type);

	/**
	 * Takes a MobileBrowserType; the deprecated MobileDOMAutomationType overload above names this
	 * one as its replacement.
	 */
	public IMobileWebDriver getDOMDriver(MobileBrowserType type);

	/**
	 * Get a DOM driver of given automation type, opening given url
	 * @param type Type of requested dom automation
	 * @param url Url to open
	 * @return Dom driver
	 * @deprecated
	 * use {@link #getDOMDriver(MobileBrowserType, String)} instead
	 */
	@Deprecated
	public IMobileWebDriver getDOMDriver(MobileDOMAutomationType type, String url);

	/**
	 * Replacement for the deprecated type-and-url overload; it opens the url while creating the
	 * driver.
	 */
	public IMobileWebDriver getDOMDriver(MobileBrowserType type, String url);

	public IMobileWebDriver getNativeDriver();

	public IMobileWebDriver getNativeDriver(String applicationName);

	/**
	 * Looks up the application by its identifier rather than by the display name that
	 * getNativeDriver(String) takes.
	 */
	public IMobileWebDriver getNativeDriverByIdentifier(String applicationIdentifier);

	/**
	 * Get the visual driver of the device
	 */
	public IMobileWebDriver getVisualDriver();

	public void installApplication(String application);

	public void installApplication(String application, boolean instrument);

	/**
	 * The four extra booleans are positional, so the order of arguments matters to callers.
	 */
	public void installApplication(String application, boolean instrument, boolean clean, boolean sign, boolean network, boolean remove);

	public void installApplication(String application, MobileApplicationInstallOptions installOptions);

	public void resetApplications();

	public IMobileKeyboard getMobileKeyboard();

	public IMobileTouchScreen getMobileTouchScreen();
	
	@Deprecated
	public <X> X getFile(String remoteFile, String localFile, OutputType<X> responseType);

	@Deprecated
	public <X> X getFile(String remoteFile, OutputType<X> responseType);

	/**
	 * Retrieves a folder from cloud storage or local storage.
	 * File names that return are relative to the requested folder
	 */
	@Deprecated
	public <X> X getFolder(String remoteFolder, OutputType<X> responseType);
	
	@Deprecated
	public void putFile(String localFile, String remoteFile);
	
	@Deprecated
	public void putFile(byte[] content, String remoteFile);

	@Deprecated
	public void deleteFile(String remoteFile);

	public String getLog();

	/**
	 * Integer, not int, so callers may pass null for the line count.
	 */
	public String getLog(Integer lines);

	public void startDebugLogs();

	public void stopDebugLogs();

	public String getProperty(String deviceProperty);

	public String getProperty(MobileDeviceProperty deviceProperty);

	/**
	 * Adds a force flag on top of the options-only overload below.
	 */
	public <X> X getScreenshotAs(OutputType<X> responseType, MobileScreenshotOptions options, boolean force);

	public <X> X getScreenshotAs(OutputType<X> responseType, MobileScreenshotOptions options);

	// * Advance options *//

	public void injectAudio(String filePath);

	/**
	 * Boolean, so null is a legal value for isVideo.
	 */
	public void injectAudio(String filePath, Boolean isVideo);

	public IMobileTimers getTimers();
	
	public IMobileVirtualNetwork getVirtualNetwork();
	
	public IMobileVitals getVitals();
	
	public IMobileReservations getReservations();

	@Deprecated
	public void setLocation(MobileLocation mobileLocation);

	@Deprecated
	public void resetLocation();

	@Deprecated
	public MobileCoordinatesLocation getLocation();

	public Logs logs();

	public String getDeviceId();

	public List<String> getApplicationNames();

	public List<String> getApplicationIdentifiers();

	/**
	 * Takes an application identifier, the same kind of value that getApplicationIdentifiers
	 * returns.
	 */
	public boolean isApplicationInstalled(String applicationIdentifier);

	public IMobileDomains getDomains();

	public IMobileFiles getFiles();

	public IMobileLocations getLocations();

	public void setNetworkSettings(MobileNetworkSettings networkSettings);

	public MobileNetworkSettings getNetworkSettings();

	public void lockScreen(int timeOut);

	public void openNotifications();

	public void runApplicationInBackground(int timeOut);

	public void call();

	public void sms(String message);

	public void setup(MobileDeviceSetupOptions setupOptions);

	/**
	 * Untyped fallback that pairs a command with a sub-command and string parameters and returns a
	 * raw Object result.
	 */
	public Object executeGenericCommand(String command, String subCommand, Map<String, String> parameters);

	public void setTimezone(String timezoneName);

	public String getTimezone();

	public void resetTimezone();

	public void startObjectsOptimization();
	
	/**
	 * Returns a String, while deactivateTunnel takes a tunnel name with a tunnel id, the same pair
	 * the proxy methods below take.
	 */
	public String activateTunnel(String tunnelName, String password);

	public String deactivateTunnel(String tunnelName, String tunnelId);

	/**
	 * The record flag is a Boolean, so it may be null.
	 */
	public void setAvocadoProxy(String tunnelName, String tunnelId, String proxyId, Boolean record);
	
	/**
	 * The clean flag is a Boolean, so it may be null.
	 */
	public void unsetAvocadoProxy(String tunnelName, String tunnelId, String proxyId, Boolean clean);
	
}
