/*
 * Wraps one device, identified by its id within a MobileDriver session, and turns each device
 * operation into a named server command of the form command, subcommand and parameter map. Most
 * methods start from getDeviceCommandParameters, which carries the handset id, add their own
 * values, and send the map through executeCommand or executeDataCommand inherited from
 * MobileEntity, always under the driver's execution id. Files move through the repository: local
 * files are uploaded before a command and cleaned afterwards, and screenshots are written to a
 * repository key and then downloaded through the driver. Helper objects such as the touch screen,
 * keyboard, files and locations are built fresh on each call around the shared connector and this
 * device. processResponse stores the timer values of each response, and getTimers returns them.
 */
package com.zalvavel.selenium;

import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.httpclient.utils.StringUtils;
import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileDomains;
import com.zalvavel.selenium.api.IMobileFiles;
import com.zalvavel.selenium.api.IMobileKeyboard;
import com.zalvavel.selenium.api.IMobileLocations;
import com.zalvavel.selenium.api.IMobileReservations;
import com.zalvavel.selenium.api.IMobileTimers;
import com.zalvavel.selenium.api.IMobileTouchScreen;
import com.zalvavel.selenium.api.IMobileVirtualNetwork;
import com.zalvavel.selenium.api.IMobileVitals;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.dom.MobileDOMApplicationCreator;
import com.zalvavel.selenium.nativeapp.MobileNativeApplicationCreator;
import com.zalvavel.selenium.options.MobileApplicationInstallOptions;
import com.zalvavel.selenium.options.MobileBrowserType;
import com.zalvavel.selenium.options.MobileDOMAutomationType;
import com.zalvavel.selenium.options.MobileDeviceCloseOptions;
import com.zalvavel.selenium.options.MobileDeviceHomeOptions;
import com.zalvavel.selenium.options.MobileDeviceOpenOptions;
import com.zalvavel.selenium.options.MobileDeviceProperty;
import com.zalvavel.selenium.options.MobileDeviceSetupOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.MobileScreenshotOptions;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateOptions;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateOptionsUtils;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateState;
import com.zalvavel.selenium.output.MobileCommandOutputUtils;
import com.zalvavel.selenium.output.MobileLogs;
import com.zalvavel.selenium.output.MobileTimers;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileRepositoryItem;
import com.zalvavel.selenium.util.MobileRepositoryUtils;
import com.zalvavel.selenium.visual.MobileVisualApplicationCreator;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.openqa.selenium.DeviceRotation;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.interactions.Keyboard;
import org.openqa.selenium.interactions.Mouse;
import org.openqa.selenium.interactions.TouchScreen;
import org.openqa.selenium.logging.Logs;

public class MobileDevice extends MobileEntity implements IMobileDevice {
	/**
	 * Key under which the screenshot scope is sent; its value is one of the two constants below,
	 * chosen by getScreenshotScope.
	 */
	private static final String SCOPE = "scope";

	private static final String FULL_SCREENSHOT = "full";

	private static final String VIEWPORT_SCREENSHOT = "viewport";

	/**
	 * Session driver; supplies the execution id for every command, the Selenium compatibility
	 * flags, and downloads of repository media such as screenshots.
	 */
	private MobileDriver _driver;

	private String _deviceId;

	/**
	 * Timers parsed from the latest response handled by processResponse; null until the first one
	 * and replaced whole each time.
	 */
	private MobileTimers _timers;
	
	/**
	 * Built once from the driver in the constructor and shared by every upload, default screenshot
	 * key and caller of getRepositoryUtils.
	 */
	private MobileRepositoryUtils _repositoryUtils;
	
	/**
	 * Extension used for the generated screenshot key when no options give a format.
	 */
	private static final String JPG_FILE_EXTENSION = ".jpg";


	/**
	 * Package-private, so devices are created by code in this package; the driver is used at once
	 * to build the repository helper and later for every execution id.
	 */
	MobileDevice(IMobileServerConnector serverConnector, MobileDriver driver, String deviceId) {
		super(serverConnector);
		_driver = driver;
		_deviceId = deviceId;
		_repositoryUtils = new MobileRepositoryUtils(driver);
	}

	@Override
	public void open() {
		MobileDeviceOpenOptions options = new MobileDeviceOpenOptions();
		open(options);
	}

	@Override
	public void open(MobileDeviceOpenOptions options) {
		Map<String, String> params = this.getDeviceCommandParameters();
		MobileOptionsUtils.addDeviceOpenOptions(options, params);
		this.executeCommand(this.getExecutionId(), "handset", "open", params, "open device " + this._deviceId);
	}

	@Override
	public void close() {
		this.close(null);
	}

	@Override
	public void close(MobileDeviceCloseOptions options) {
		Map<String, String> params = this.getDeviceCommandParameters();
		MobileOptionsUtils.addDeviceCloseOptions(options, params);
		this.executeCommand(this.getExecutionId(), "handset", "close", params, "close device " + this._deviceId);
	}
	
	@Override
	public void home() {
		this.home(null);
	}

	@Override
	public void home(MobileDeviceHomeOptions options) {
		Map<String, String> params = this.getDeviceCommandParameters();
		MobileOptionsUtils.addDeviceHomeOptions(options, params);
		this.executeCommand(this.getExecutionId(), "handset", "ready", params,
				"perform home operation on device " + this._deviceId);
	}

	@Override
	public void reboot() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "handset", "reboot", params,
				"reboot device " + this._deviceId);
	}

	@Override
	public void recover() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "handset", "recover", params,
				"recover device " + this._deviceId);
	}
	
	@Override
	public void rotate(MobileDeviceRotateOptions options) {
		Map<String, String> params = this.getDeviceCommandParameters();
		MobileDeviceRotateOptionsUtils.addCommandParameters(options, params);
		this.executeCommand(this.getExecutionId(), "handset", "rotate", params,
				"rotate device " + this._deviceId);
	}

	@Override
	public IMobileWebDriver get(String url) {
		return this.getDOMDriver(url);
	}

	@Override
	public IMobileWebDriver getDOMDriver() {
		return this.getDOMDriver(MobileBrowserType.getDefault());
	}

	@Override
	public IMobileWebDriver getDOMDriver(String url) {
		return this.getDOMDriver(MobileBrowserType.getDefault(), url);
	}
	
	@Override
	@Deprecated
	public IMobileWebDriver getDOMDriver(MobileDOMAutomationType type) {
		// Deprecated path kept working by mapping the automation type to its browser type and
		// delegating.
		return this.getDOMDriver(type.getBrowserType());
	}

	@Override
	@Deprecated
	public IMobileWebDriver getDOMDriver(MobileDOMAutomationType type, String url) {
		return this.getDOMDriver(type.getBrowserType(), url);
	}

	@Override
	public IMobileWebDriver getDOMDriver(MobileBrowserType type) {
		// Each call asks the creator for a new driver bound to this device; nothing is cached
		// here.
		return MobileDOMApplicationCreator.create(this._serverConnector, this, type);
	}

	@Override
	public IMobileWebDriver getDOMDriver(MobileBrowserType type, String url) {
		return MobileDOMApplicationCreator.create(this._serverConnector, this, type, url);
	}

	@Override
	public IMobileWebDriver getNativeDriver() {
		return MobileNativeApplicationCreator.create(this._serverConnector, this);
	}

	@Override
	public IMobileWebDriver getNativeDriver(String name) {
		// Selects the native application by name; getNativeDriverByIdentifier below selects it by
		// identifier instead.
		return MobileNativeApplicationCreator.createByName(this._serverConnector, this, name);
	}

	@Override
	public IMobileWebDriver getNativeDriverByIdentifier(String identifier) {
		return MobileNativeApplicationCreator.createByIdentifier(this._serverConnector, this, identifier);
	}

	@Override
	public IMobileWebDriver getVisualDriver() {
		return MobileVisualApplicationCreator.create(this._serverConnector, this);
	}

	/**
	 * Returns the same object as getMobileTouchScreen, typed as the Selenium interface.
	 */
	public TouchScreen getTouch() {
		return this.getMobileTouchScreen();
	}

	@Override
	public IMobileTouchScreen getMobileTouchScreen() {
		// A new touch screen wrapper is built on every call.
		return new MobileTouchScreen(this._serverConnector, this);
	}
	
	@Override
	public <X> X getScreenshotAs(OutputType<X> outputType) throws WebDriverException {
		return this.getScreenshotAs(outputType, null);
	}
	
	@Override
	public <X> X getScreenshotAs(OutputType<X> outputType, MobileScreenshotOptions options) throws WebDriverException {
		return this.getScreenshotAs(outputType, options, false);
	}

	@Override
	public <X> X getScreenshotAs(OutputType<X> outputType, MobileScreenshotOptions options, boolean tryViewportScreenshot) {
		// Checked first because the downloaded bytes are converted with it at the end.
		assertParamNotNull("outputType", outputType);

		Map<String, String> params = this.getDeviceCommandParameters();

		String repositoryKey = null;
		String fileType = JPG_FILE_EXTENSION;
		// With null options no screenshot options are added, the key is generated and the
		// extension stays ".jpg".
		if (options != null) {
			// do not modify user object
			MobileScreenshotOptions targetOptions = new MobileScreenshotOptions(options);
			// The viewport flag from the argument overrides whatever the caller's options held.
			targetOptions.setUseViewportScreenshot(tryViewportScreenshot);

			MobileOptionsUtils.addScreenshotOptions(targetOptions, params);
			// The key may come back empty when the options name none, which leads to the generated
			// key below.
			repositoryKey = MobileOptionsUtils.getScreenshotRepositoryKey(targetOptions);
			// The extension follows the chosen format, e.g. a format whose file type is "png"
			// gives ".png".
			fileType = "." + MobileOptionsUtils.getScreenshotFormat(targetOptions).getFileType();
		}
		
		MobileRepositoryItem repositoryItem = null;
		// Example: execution id "abc" with no options asks for a default item from "abc.jpg"; only
		// such generated items are kept for cleanup, so a key supplied through options stays in
		// the repository.
		if (StringUtils.isEmpty(repositoryKey)) {
			repositoryItem = this._repositoryUtils.getDefaultRepositoryKey(this.getExecutionId() + fileType);
			repositoryKey = repositoryItem.getKey();
		}
		// The server stores the image under this key, which is the same key downloaded below.
		params.put("key", repositoryKey);

		// true gives "viewport" and false gives "full".
		String scope = this.getScreenshotScope(tryViewportScreenshot);
		this.addScreenshotScopeParam(params, scope);

		// Must finish before the download, since the image is only read from the repository
		// afterwards.
		this.executeCommand(this.getExecutionId(), "screen", "image", params,
				"take screenshot from device " + this._deviceId);
		
		// download screenshot from repository
		try {
			InputStream stream = this._driver.downloadMedia(repositoryKey);
			// A null stream becomes an error instead of an empty result.
			if (stream == null) {
				throw new RuntimeException("Failed to download screenshot of device " + this._deviceId + " from item '" + repositoryKey + "'");
			}

			byte[] result = StreamUtils.read(stream);
			// Selenium does the conversion, e.g. OutputType.BYTES yields the raw bytes and
			// OutputType.BASE64 a Base64 string.
			return outputType.convertFromPngBytes(result);
		} catch (IOException ex) {
			// I/O failures are wrapped in an unchecked exception that names the key.
			throw new RuntimeException("Failed to download screenshot of device " + this._deviceId
					+ " from item '" + repositoryKey + "'", ex);
		} finally {
			// The finally block runs on success and failure, and removes only the item generated
			// above.
			if (repositoryItem != null) {
				repositoryItem.clean();
			}
		}
	}

	private void addScreenshotScopeParam(Map<String, String> params, String scope) {
		params.put(SCOPE, scope);
	}

	@Override
	public Keyboard getKeyboard() {
		return this.getMobileKeyboard();
	}
	
	@Override
	public IMobileKeyboard getMobileKeyboard() {
		// A new keyboard wrapper is built on every call.
		IMobileKeyboard keyboard = new MobileKeyboard(this._serverConnector, this);
		return keyboard;
	}

	public Mouse getMouse() {
		// Part of the Selenium interface but always throws for this device.
		throw new UnsupportedOperationException("Mouse input is not supported.");
	}

	@Override
	public void installApplication(String application) {
		// Null options means no install options are added.
		MobileApplicationInstallOptions options = null;
		this.installApplication(application, options);
	}

	@Override
	public void installApplication(String application, boolean instrument) {
		// Only the instrument flag is set; the other flags keep the options' defaults.
		MobileApplicationInstallOptions options = new MobileApplicationInstallOptions();
		options.setInstrument(instrument);
		this.installApplication(application, options);
	}

	@Override
	public void installApplication(String application, boolean instrument, boolean cameraInstrument, boolean fingerprintInstrument,
			boolean sensorInstrument, boolean dataReset) {
		// Each boolean argument goes to the setter of the same name.
		MobileApplicationInstallOptions options = new MobileApplicationInstallOptions();
		options.setDataReset(dataReset);
		options.setInstrument(instrument);
		options.setCameraInstrument(cameraInstrument);
		options.setFingerprintInstrument(fingerprintInstrument);
		options.setSensorInstrument(sensorInstrument);
		this.installApplication(application, options);
	}
	
	@Override
	public void installApplication(String application, MobileApplicationInstallOptions options) {
		// Checked before any upload so nothing is left in the repository for a null path.
		assertParamNotNull("application", application);

		// The upload happens before the try, so a failed upload leaves nothing for the finally
		// block to clean.
		MobileRepositoryItem applicationItem = this._repositoryUtils.uploadMedia(application);
		Map<String, String> params = this.getDeviceCommandParameters();
		// Kept apart from params and passed separately to executeCommand;
		// addApplicationInstallOptions decides which values go here.
		Map<String,String> securedParams = new HashMap<String, String>();
		params.put("file", applicationItem.getKey());
		
		MobileRepositoryItem certificateItem = null;
		try {
			// add install options
			if(options != null) {
				String certificate = options.getCertificate();
				// The certificate is uploaded and the caller's options object is changed to hold
				// its repository key, so after the call that object no longer holds the original
				// value.
				if(certificate != null) {
					certificateItem = this._repositoryUtils.uploadMedia(certificate);
					options.setCertificate(certificateItem.getKey());
				}
				MobileOptionsUtils.addApplicationInstallOptions(options, params, securedParams);
			}
	
			this.executeCommand(this.getExecutionId(), "application", "install", params, securedParams, "install application '"
					+ applicationItem + "' on device " + this._deviceId);
		} finally {
			// Both items are removed whether the install succeeded or threw.
			applicationItem.clean();
			if(certificateItem != null) {
				certificateItem.clean();
			}
		}
	}

	@Override
	public void resetApplications() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "application", "reset", params, "reset applications on device "
				+ this._deviceId);
	}

	@Override
	public List<String> getApplicationNames() {
		// The format value "name" makes application:find return names; getApplicationIdentifiers
		// sends "identifier".
		List<String> applications = this.getApplications("name");
		return applications;
	}

	@Override
	public List<String> getApplicationIdentifiers() {
		List<String> applications = this.getApplications("identifier");
		return applications;
	}
	
	@Override
	public boolean isApplicationInstalled(String identifier) {
		// Null returns false at once, without a server call.
		if (identifier == null) {
			return false;
		}
		List<String> applications = this.getApplicationIdentifiers();
		// Exact, case-sensitive match against the full identifier list, fetched again on each
		// call.
		return applications.contains(identifier);
	}

	private List<String> getApplications(String format) {
		Map<String, String> params = this.getDeviceCommandParameters();
		params.put("format", format);
		// The raw result string is split into a list by getListResult.
		String result = this.executeCommand(this.getExecutionId(), "application", "find", params,
				"get applications for device " + this._deviceId);
		List<String> applications = this.getListResult(result);
		return applications;
	}

	@Override
	@Deprecated
	public void putFile(String file, String deviceFile) {
		// Each deprecated file method builds a new MobileFiles through getFiles and forwards to
		// it.
		this.getFiles().putFile(file, deviceFile);
	}

	@Override
	@Deprecated
	public void putFile(byte[] data, String deviceFile) {
		this.getFiles().putFile(data, deviceFile);
	}

	@Override
	@Deprecated
	public <X> X getFile(String deviceFile, String fileKey, OutputType<X> outputType) {
		return this.getFiles().getFile(deviceFile, fileKey, outputType);
	}

	@Override
	@Deprecated
	public <X> X getFile(String deviceFile, OutputType<X> outputType) {
		return this.getFiles().getFile(deviceFile, outputType);
	}
	
	@Override
	@Deprecated
	public <X> X getFolder(String deviceFolder, OutputType<X> outputType) {
		return this.getFiles().getFolder(deviceFolder, outputType);
	}
	
	@Override
	@Deprecated
	public void deleteFile(String deviceFile) {
		this.getFiles().deleteFile(deviceFile);
	}
	
	@Override
	public String getLog() {
		// Null lines passes null to the tail helper, the same value getLog(null) gets from a
		// caller.
		return this.getLog(null);
	}

	@Override
	public String getLog(Integer lines) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// The line count goes in as "tail".
		MobileOptionsUtils.addIntegerCommandParameter("tail", lines, params);

		// Uses executeDataCommand, whose returned data is the log text.
		String log = this.executeDataCommand(this.getExecutionId(), "handset", "log", params,
				"get device log for device " + this._deviceId);
		return log;
	}
	
	@Override
	public void startDebugLogs() {
		Map<String, String> params = this.getDeviceCommandParameters();
		// Pairs with stopDebugLogs; each sends its own logs:start or logs:stop command.
		this.executeCommand(this.getExecutionId(), "logs", "start", params, "start debug logs on device " + this._deviceId);
	}
	
	@Override
	public void stopDebugLogs() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "logs", "stop", params, "stop debug logs on device " + this._deviceId);
	}

	@Override
	public String getProperty(String property) {
		assertParamNotNull("property", property);
		Map<String, String> params = this.getDeviceCommandParameters();
		params.put("property", property);

		return getProperty(property, params);
	}

	@Override
	public String getProperty(MobileDeviceProperty property) {
		// The enum is turned into parameters by addMobileDeviceProperty, and its toString only
		// labels the command.
		assertParamNotNull("property", property);
		Map<String, String> params = this.getDeviceCommandParameters();

		MobileOptionsUtils.addMobileDeviceProperty(property, params);

		return getProperty(property.toString(), params);
	}

	/**
	 * Shared by both public overloads; params already hold the property, so this only sends
	 * handset:info and returns its data.
	 */
	private String getProperty(String property, Map<String, String> params) {
		String value = this.executeDataCommand(this.getExecutionId(), "handset", "info", params,
				"get device property '" + property + "' for device " + this._deviceId);
		return value;
	}
	
	@Override
	public void injectAudio(String file) {
		// Null wait is passed on to the boolean helper unchanged.
		this.injectAudio(file, null);
	}

	@Override
	public void injectAudio(String file, Boolean wait) {
		assertParamNotNull("file", file);
		// Upload happens before the try; the item is cleaned in the finally block whatever the
		// command does.
		MobileRepositoryItem fileItem = this._repositoryUtils.uploadMedia(file);
		Map<String, String> params = this.getDeviceCommandParameters();
		params.put("key", fileItem.getKey());
		// A Boolean wait is sent as "wait" or "nowait".
		MobileOptionsUtils.addBooleanCommandParameter("wait", wait, "wait", "nowait", params);
		try {
			this.executeCommand(this.getExecutionId(), "audio", "inject", params, "nject audio file '" + fileItem
					+ "' on device " + this._deviceId);
		} finally {
			fileItem.clean();
		}
	}

	@Override
	public IMobileVirtualNetwork getVirtualNetwork() {
		// Each of these getters returns a new helper around the same connector and device.
		return new MobileVirtualNetwork(this._serverConnector, this);
	}

	@Override
	public IMobileVitals getVitals() {
		return new MobileVitals(this._serverConnector, this);
	}

	@Override
	public IMobileReservations getReservations() {
		return new MobileReservations(this._serverConnector, this);
	}

	@Override
	public IMobileTimers getTimers() {
		// Returns the timers from the last processed response, not a fresh query; null before any
		// response.
		return this._timers;
	}

	@Override
	public IMobileDomains getDomains() {
		return new MobileDomains(this._serverConnector, this);
	}

	@Override
	public IMobileFiles getFiles() {
		// Files also receive the driver, unlike the other helpers.
		return new MobileFiles(this._serverConnector, this._driver, this);
	}

	@Override
	public IMobileLocations getLocations() {
		return new MobileLocations(this._serverConnector, this);
	}

	public String getExecutionId() {
		// Read from the driver on each call, not stored here.
		return this._driver.getExecutionId();
	}

	public boolean isDriverSeleniumCompatible() {
		return this._driver.isSeleniumCompatibility();
	}
	
	public boolean isDriverStagedSeleniumCompatible() {
		return this._driver.isSeleniumStagedCompatibility();
	}

	@Override
	public String getDeviceId() {
		return this._deviceId;
	}

	public Map<String, String> getDeviceCommandParameters() {
		// A new LinkedHashMap on each call, so callers add keys freely without affecting one
		// another, and insertion order keeps handsetId first.
		Map<String, String> params = new LinkedHashMap<String, String>();
		MobileOptionsUtils.addStringCommandParameter("handsetId", this._deviceId, params);
		return params;
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		String returnValue = this.processCommonResponse(fullCommandName, responseValues);

		this._timers = MobileCommandOutputUtils.processTimerValues(responseValues);
		return returnValue;
	}

	@Override
	public String toString() {
		return this._deviceId;
	}

	@Override
	@Deprecated
	public void setLocation(MobileLocation location) {
		// Each deprecated location method forwards to a new MobileLocations.
		this.getLocations().setLocation(location);
	}

	@Override
	@Deprecated
	public void resetLocation() {
		this.getLocations().resetLocation();
	}
	
	@Override
	@Deprecated
	public MobileCoordinatesLocation getLocation() {
		return this.getLocations().getLocation();
	}
	
	public ScreenOrientation getOrientation() {
		// Compares case-insensitively with the enum names, so "portrait" or "PORTRAIT" both give
		// PORTRAIT; null or any other value throws.
		String position = this.getProperty(MobileDeviceProperty.POSITION);
		if (position == null) {
			throw new RuntimeException("Failed to get orientation for device " + this._deviceId);
		}
		if (position.equalsIgnoreCase(MobileDeviceRotateState.PORTRAIT.name())) {
			return ScreenOrientation.PORTRAIT;
		}
		if (position.equalsIgnoreCase(MobileDeviceRotateState.LANDSCAPE.name())) {
			return ScreenOrientation.LANDSCAPE;
		}
		throw new RuntimeException("Got unknown orientation " + position + " for device " + this._deviceId);
	}

	public void rotate(DeviceRotation deviceRotation) {
		//NOP
	}

	public DeviceRotation rotation() {
		return null;
	}
	
	/**
	 * Finds the rotate state whose screen orientation equals the argument and sends it through
	 * rotate(options).
	 */
	public void rotate(ScreenOrientation screenOrientation) {
		MobileDeviceRotateOptions options = new MobileDeviceRotateOptions();
		MobileDeviceRotateState state = null;
		// The loop has no break, so if several states share one orientation, the last in
		// declaration order wins.
		for (MobileDeviceRotateState candidateState : MobileDeviceRotateState.values()) {
			if (candidateState.getScreenOrientation() == screenOrientation) {
				state = candidateState;
			}
		}
		// An orientation that no state maps to throws before any command is sent.
		if (state == null) {
			throw new RuntimeException("Unsupported orientation " + screenOrientation + " for device " + this._deviceId);
		}
		options.setState(state);
		this.rotate(options);
	}

	@Override
	public Logs logs() {
		// A new logs wrapper is built on every call.
		Logs logs = new MobileLogs(this);
		return logs;
	}

	@Override
	public String executeGenericCommand(String command, String subcommand, Map<String, String> params) {
		return this.executeDataCommand(this.getExecutionId(), command, subcommand, params, "execute generic command " + command + ":" + subcommand + " for device " + this._deviceId);
	}

	@Override
	public void setTimezone(String timezoneId) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// The timezone id is sent as given.
		params.put("timezone", timezoneId);
		this.executeCommand(this.getExecutionId(), "timezone", "set", params, "set timezone for device "
				+ this._deviceId);
	}

	@Override
	public String getTimezone() {
		Map<String, String> params = this.getDeviceCommandParameters();
		// Returns the result string of timezone:get.
		return this.executeCommand(this.getExecutionId(), "timezone", "get", params, "get timezone of device "
				+ this._deviceId);
	}

	@Override
	public void resetTimezone() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "timezone", "reset", params,
				"reset timezone of device " + this._deviceId + " to default");
	}

	@Override
	public void startObjectsOptimization() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "objects.optimization", "start", params,
				"start objects optimization for device " + this._deviceId);
	}

	@Override
	public String activateTunnel(String host, String tunnelId) {
		Map<String, String> params = this.getTunnelParams(host, tunnelId);
		return this.executeGenericCommand("tunnel", "activate", params);
	}

	@Override
	public String deactivateTunnel(String host, String tunnelId) {
		Map<String, String> params = this.getTunnelParams(host, tunnelId);
		return this.executeGenericCommand("tunnel", "deactivate", params);
	}

	@Override
	public void setAvocadoProxy(String ssid, String identity, String password, Boolean isEnterprise) {
		Map<String, String> params = this.getAvocadoProxyParams(ssid, identity, password, isEnterprise);

		String address = this.getSTunnelAddress();
		// Sent as the string "5000".
		int port = 5000;
		
		params.put("proxyIp", address);
		params.put("proxyPort", String.valueOf(port));

		String status = this.executeGenericCommand("wifi.settings", "set", params);
		// Any status other than exactly "OK", e.g. "ok", throws.
		if (!status.equals("OK")) {
			throw new RuntimeException("Failed to set wifi proxy with address=" + address + " and port=" + port);
		}

	}
	
	@Override
	public void unsetAvocadoProxy(String ssid, String identity, String password, Boolean isEnterprise) {
		// Same wifi.settings:set command without proxyIp and proxyPort.
		Map<String, String> params = this.getAvocadoProxyParams(ssid, identity, password, isEnterprise);

		String status = this.executeGenericCommand("wifi.settings", "set", params);
		if (!status.equals("OK")) {
			throw new RuntimeException("Failed to unset wifi proxy");
		}
	}

	/**
	 * isEnterprise must be non-null because toString is called on it; the other values are put as
	 * given.
	 */
	private Map<String, String> getAvocadoProxyParams(String ssid, String identity, String password,
			Boolean isEnterprise) {
		Map<String, String> params = this.getDeviceCommandParameters();
		params.put("ssid", ssid);
		params.put("identity", identity);
		params.put("password", password);
		params.put("isEnterprise", isEnterprise.toString());
		return params;
	}

	private Map<String, String> getTunnelParams(String host, String tunnelId) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// The host argument is sent as "cloudURL".
		params.put("cloudURL", host);
		params.put("tunnelId", tunnelId);
		params.put("sTunnelIp", this.getSTunnelAddress());
		params.put("deviceMacAddress", this.getDeviceMacAddress());
		return params;
	}

	private String getSTunnelAddress() {
		// Asked from the device on each call; used as both sTunnelIp and proxyIp.
		return this.executeGenericCommand("devtunnel.address", "get", this.getDeviceCommandParameters());
	}

	private String getDeviceMacAddress() {
		// Read as the WIFI_MAC_ADDRESS device property.
		String result = this.getProperty(MobileDeviceProperty.WIFI_MAC_ADDRESS);
		return result;
	}

	@Override
	public void setNetworkSettings(MobileNetworkSettings networkSettings) {
		// Each of the three settings is sent with "enabled" and "disabled" as its true and false
		// values.
		Map<String, String> params = this.getDeviceCommandParameters();
		MobileOptionsUtils.addBooleanCommandParameter("wifi", networkSettings.getWifi(), "enabled", "disabled", params);
		MobileOptionsUtils.addBooleanCommandParameter("data", networkSettings.getData(), "enabled", "disabled", params);
		MobileOptionsUtils.addBooleanCommandParameter("airplanemode", networkSettings.getAirplaneMode(), "enabled",
				"disabled", params);
		this.executeCommand(this.getExecutionId(), "network.settings", "set", params,
				"set network settings " + networkSettings + " for device " + this._deviceId);
	}

	@Override
	public MobileNetworkSettings getNetworkSettings() {
		Map<String, String> params = this.getDeviceCommandParameters();
		String settings = this.executeCommand(this.getExecutionId(), "network.settings", "get", params,
				"get network settings for device " + this._deviceId);
		// An empty reply throws instead of returning settings that are all unknown.
		if (StringUtils.isEmpty(settings)) {
			throw new RuntimeException("Failed to get network settings for device " + this._deviceId);
		}
		Map<String, String> settingsMap = StringUtils.asMap(settings);
   
		// BooleanUtils maps "true", "on", "yes" to TRUE and "false", "off", "no" to FALSE; a
		// missing key or any other text gives null.
		Boolean wifi = BooleanUtils.toBooleanObject(settingsMap.get("wifi"));
		Boolean data = BooleanUtils.toBooleanObject(settingsMap.get("data"));
		Boolean airplaneMode = BooleanUtils.toBooleanObject(settingsMap.get("airplanemode"));

		MobileNetworkSettings networkSettings = new MobileNetworkSettings(wifi, data, airplaneMode);
		return networkSettings;
	}

	@Override
	public void lockScreen(int duration) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// The duration is added as the timeout parameter by the helper.
		MobileOptionsUtils.addDurationTimeoutCommandParameter(duration, params);
		this.executeCommand(this.getExecutionId(), "screen", "lock", params, "lock screen for device "
				+ this._deviceId);
	}

	@Override
	public void openNotifications() {
		Map<String, String> params = this.getDeviceCommandParameters();
		this.executeCommand(this.getExecutionId(), "notifications", "open", params,
				"open notifications on device " + this._deviceId);
	}

	@Override
	public void runApplicationInBackground(int duration) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// Same duration handling as lockScreen, sent as application:back.
		MobileOptionsUtils.addDurationTimeoutCommandParameter(duration, params);
		this.executeCommand(this.getExecutionId(), "application", "back", params,
				"run application in background on device " + this._deviceId);
	}
	
	public MobileRepositoryUtils getRepositoryUtils() {
		// Gives callers the shared repository helper built in the constructor.
		return this._repositoryUtils;
	}
	
	@Override
	public void call() {
		// A call sends no body.
		this.executeGatewayCommand("call", null);
	}

	@Override
	public void sms(String message) {
		this.executeGatewayCommand("sms", message);
	}
	
	@Override
	public void setup(MobileDeviceSetupOptions options) {
		Map<String, String> params = this.getDeviceCommandParameters();
		// The setup options become parameters through their helper before handset:setup is sent.
		MobileOptionsUtils.addDeviceSetupCommandParameters(options, params);
		this.executeCommand(this.getExecutionId(), "handset", "setup", params,
				"set wind tunnel settings for device " + this._deviceId);
	}
	
	private void executeGatewayCommand(String operation, String body) {
		// Gateway commands address the device through "to.handset" rather than the handsetId key,
		// and use a HashMap, so parameter order is not kept.
		Map<String, String> params = new HashMap<String, String>();
		params.put("to.handset", this._deviceId);
		// A null body, as from call(), sends no body parameter.
		if (body != null) {
			params.put("body", body);
		}
		this.executeCommand(this.getExecutionId(), "gateway", operation, params, operation + " device " + this._deviceId);
	}
	
	private String getScreenshotScope(boolean tryViewportOnly) {
		return tryViewportOnly ? VIEWPORT_SCREENSHOT : FULL_SCREENSHOT;
	}
}
