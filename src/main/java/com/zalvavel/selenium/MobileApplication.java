/*
 * Base for mobile application drivers that answer Selenium's WebDriver element lookups through a
 * remote mobile server. Each search builds a string parameter map from the device's command
 * parameters. It then adds scope, locator, timeout, report, framework and scrolling entries and
 * sends a "find" command through the inherited executeCommand. The reply is parsed into
 * "by=...;value=..." identifiers and turned into elements by the subclass's createWebElement.
 * Execution id, response handling, logs and compatibility flags come from the MobileDevice given
 * at construction, while timeouts and other settings come from a MobileOptions created for this
 * application.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileOptions;
import com.zalvavel.selenium.api.IMobileVisualAnalysisResult;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.by.ByMobileUtils;
import com.zalvavel.selenium.options.MobileIntentOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileRepositoryUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.logging.Logs;

/**
 * Subclasses supply createWebElement, which wraps a parsed locator in an element, and
 * getElementObject, which names the server object the find command targets.
 */
public abstract class MobileApplication extends MobileEntity implements IMobileWebDriver {
	/**
	 * Marks the start of the locator type in each identifier returned by find.
	 */
	private static final String BY_SEP = "by=";
	/**
	 * Separates the locator type from the locator value, so "by=xpath;value=//a" splits into type
	 * "xpath" and value "//a".
	 */
	private static final String VALUE_SEP = ";value=";
	/**
	 * Sent as the "compatibility" parameter when the device reports Selenium compatibility.
	 */
	private static final String SELENIUM_COMPATIBLE = "selenium";
	private MobileDevice _device;
	private MobileOptions _options;

	protected MobileApplication(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
		_device = device;
		// The options object is created with this application as its owner, so the timeouts read
		// below belong to this application.
		_options = new MobileOptions(serverConnector, this);
	}

	protected Map<String, String> getDeviceCommandParameters() {
		return _device.getDeviceCommandParameters();
	}

	protected String getExecutionId() {
		return _device.getExecutionId();
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		return _device.processResponse(fullCommandName, responseValues);
	}

	/**
	 * Only ByMobile locators can reach the server search; any other By type is rejected here
	 * rather than translated.
	 */
	ByMobile convertToByMobile(By by) {
		if (by instanceof ByMobile) {
			ByMobile byMobile = (ByMobile) by;
			return byMobile;
		}
		throw new UnsupportedOperationException("Find element by " + by + " is not supported.");
	}

	protected Integer getImplicitlyWait() {
		return _options.getMobileTimeouts().getImplicitlyWait();
	}

	protected Integer getPageLoadTimeout() {
		return _options.getMobileTimeouts().getPageLoadTimeout();
	}

	protected Integer getScriptTimeout() {
		return _options.getMobileTimeouts().getScriptTimeout();
	}

	/**
	 * There is one fixed empty handle, so getWindowHandles always returns a set with exactly that
	 * one entry.
	 */
	public String getWindowHandle() {
		return "";
	}

	public Set<String> getWindowHandles() {
		Set<String> windowHandles = new HashSet<>();
		windowHandles.add(getWindowHandle());
		return windowHandles;
	}

	public WebDriver.Options manage() {
		return _options;
	}

	@Override
	public IMobileOptions manageMobile() {
		return _options;
	}

	public Object executeAsyncScript(String script, Object... args) {
		throw new UnsupportedOperationException("execute async script operation is not supported.");
	}

	@Override
	public void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions) {
		throw new UnsupportedOperationException("Open is not supported.");
		
	}
	
	@Override
	public void open(String applicationPackage, String applicationActivity, MobileIntentOptions intentOptions, Boolean stopApp) {
		throw new UnsupportedOperationException("Open is not supported.");
	}

	@Override
	public void sync() {
		throw new UnsupportedOperationException("Sync is not supported.");		
	}
	
	@Override
	public void sync(String applicationPackage, String applicationActivity) {
		throw new UnsupportedOperationException("Sync is not supported.");		
	}
	
	@Override
	public IMobileVisualAnalysisResult getVisualAnalysisResult() {
		// No visual analysis is produced, so callers always receive null.
		return null;
	}
	
	protected String getDeviceId() {
		return _device.getDeviceId();
	}

	public IMobileDevice getDevice() {
		return _device;
	}

	/**
	 * The locator itself decides which lookup on this driver to call.
	 */
	public WebElement findElement(By by) {
		return by.findElement(this);
	}

	@Override
	public List<WebElement> findElements(By by) {
		// ByMobile locators go straight to the server search; other By types run their own
		// findElements against this driver.
		if (by instanceof ByMobile) {
			ByMobile byMobile = convertToByMobile(by);
			return findElementsImpl(byMobile);
		}
		return by.findElements(this);
	}

	/**
	 * Each single-element lookup runs the plural search and keeps the first match. Several matches
	 * raise nothing, while no match raises NoSuchElementException naming the strategy, here "id".
	 */
	public WebElement findElementById(String id) {
		List<WebElement> webElements = findElementsById(id);
		WebElement webElement = getSingleElement(webElements, "id", id);
		return webElement;
	}

	public List<WebElement> findElementsById(String id) {
		List<WebElement> webElements = findElementsImpl(ByMobile.id(id));
		return webElements;
	}

	public WebElement findElementByName(String name) {
		List<WebElement> webElements = findElementsByName(name);
		WebElement webElement = getSingleElement(webElements, "name", name);
		return webElement;
	}

	public List<WebElement> findElementsByName(String name) {
		List<WebElement> webElements = findElementsImpl(ByMobile.name(name));
		return webElements;
	}

	/**
	 * CSS selectors and tag names have no mobile search, so the single and plural forms for both
	 * throw.
	 */
	public WebElement findElementByCssSelector(String css) {
		throw new UnsupportedOperationException("Find element by css selector is not supported.");
	}

	public List<WebElement> findElementsByCssSelector(String css) {
		throw new UnsupportedOperationException("Find elements by css selector is not supported.");
	}

	public WebElement findElementByTagName(String tagName) {
		throw new UnsupportedOperationException("Find element by tag name is not supported.");
	}

	public List<WebElement> findElementsByTagName(String tagName) {
		throw new UnsupportedOperationException("Find elements by tag name is not supported.");
	}

	public WebElement findElementByXPath(String xpath) {
		List<WebElement> webElements = findElementsByXPath(xpath);
		WebElement webElement = getSingleElement(webElements, "xpath", xpath);
		return webElement;
	}

	public List<WebElement> findElementsByXPath(String xpath) {
		List<WebElement> webElements = findElementsImpl(ByMobile.xpath(xpath));
		return webElements;
	}

	public WebElement findElementByLinkText(String text) {
		List<WebElement> webElements = findElementsByLinkText(text);
		WebElement webElement = getSingleElement(webElements, "text", text);
		return webElement;
	}

	public List<WebElement> findElementsByLinkText(String text) {
		List<WebElement> webElements = findElementsImpl(ByMobile.linkText(text));
		return webElements;
	}

	public WebElement findElementByPartialLinkText(String text) {
		List<WebElement> webElements = findElementsByPartialLinkText(text);
		WebElement webElement = getSingleElement(webElements, "partial text", text);
		return webElement;
	}

	public List<WebElement> findElementsByPartialLinkText(String text) {
		List<WebElement> webElements = findElementsImpl(ByMobile.partialLinkText(text));
		return webElements;
	}

	public WebElement findElementByClassName(String className) {
		List<WebElement> webElements = findElementsByClassName(className);
		WebElement webElement = getSingleElement(webElements, "class name", className);
		return webElement;
	}

	public List<WebElement> findElementsByClassName(String className) {
		List<WebElement> webElements = findElementsImpl(ByMobile.className(className));
		return webElements;
	}

	protected List<WebElement> findElementsImpl(ByMobile by) {
		// A null root means the search is not limited to the subtree of an element.
		return findElementsImpl(by, null);
	}

	protected List<WebElement> findElementsImpl(ByMobile by, MobileElement root) {
		// Entries are added in a fixed order: scopes, locator with its timeout, report and
		// framework options, then scrolling and the fixed format and cache flags.
		Map<String, String> params = getDeviceCommandParameters();
		addScopesParameters(params);
		addElementIdentificationParameter(params, by);
		addScrollingOptions(params);
		params.put("format", "detailed");
		params.put("usecache", "use");
		// With a root element, its own locator and connection parameters are sent so the server
		// searches under that element.
		if (root != null) {
			ByMobile rootBy = root.getBy();
			params.put("root", ByMobileUtils.getValue(rootBy));
			params.put("root.by", ByMobileUtils.getType(rootBy));
			root.addConnectionParameters(params);
		}
		if (getDriverSeleniumCompatibility()) {
			params.put("compatibility", SELENIUM_COMPATIBLE);
		}
		String result = executeCommand(getExecutionId(), getElementObject(), "find", params, "find web element");
		// The reply is split into identifier strings, which createWebElements turns into elements
		// in reply order.
		List<String> elementPaths = getListResult(result);
		List<WebElement> elements = createWebElements(elementPaths);
		return elements;
	}
	
	/**
	 * Uses the staged compatibility flag, unlike findElementsImpl, which checks the plain flag.
	 */
	protected void addElementCompatibilityParameter(Map<String, String> params) {
		if (getDriverStagedSeleniumCompatibility()) {
			params.put("compatibility", SELENIUM_COMPATIBLE);
		}
	}

	public boolean getDriverSeleniumCompatibility() {
		return _device.isDriverSeleniumCompatible();
	}

	public boolean getDriverStagedSeleniumCompatibility() {
		return _device.isDriverStagedSeleniumCompatible();
	}

	/**
	 * A null identifier list yields an empty list, never null. Identifiers lacking ";value=", not
	 * starting with "by=", or whose type getByMobile maps to null are skipped silently, so the
	 * result can be shorter than the reply.
	 */
	List<WebElement> createWebElements(List<String> elementIdentifiers) {
		List<WebElement> elements = new LinkedList<>();
		if (elementIdentifiers != null) {
			for (String elementIdentifier : elementIdentifiers) {
				String value = getValue(elementIdentifier);

				if (value != null) {
					ByMobile by = getBy(elementIdentifier, value);
					if (by != null) {
						// The parsed locator builds the locator stored in the new element through
						// createByForFindResult.
						WebElement element = createWebElement(by.createByForFindResult(value));
						elements.add(element);
					}
				}
			}
		}
		return elements;
	}

	/**
	 * The type is the text between "by=" and the first ";value=", so "by=name;value=OK" gives
	 * "name". Null means the identifier is malformed.
	 */
	private ByMobile getBy(String elementIdentifier, String value) {
		if (!elementIdentifier.startsWith(BY_SEP)) {
			return null;
		}
		int index = elementIdentifier.indexOf(VALUE_SEP);
		if (index == -1) {
			return null;
		}
		String byStr = elementIdentifier.substring(BY_SEP.length(), index);

		ByMobile by = ByMobile.getByMobile(byStr, value);
		return by;
	}

	/**
	 * Everything after the first ";value=" is the value, so a value that itself contains ";value="
	 * stays whole. Returns null when the separator is absent.
	 */
	private String getValue(String elementIdentifier) {
		String value = null;
		int index = elementIdentifier.indexOf(VALUE_SEP);
		if (index != -1) {
			value = elementIdentifier.substring(index + VALUE_SEP.length());
		}
		return value;
	}

	protected void addElementIdentificationParameter(Map<String, String> params, ByMobile byMobile) {
		// The locator is sent as two parameters, its type and its value, both read through
		// ByMobileUtils.
		params.put("by", ByMobileUtils.getType(byMobile));
		params.put("value", ByMobileUtils.getValue(byMobile));
		addCommonIdentificationParameter(params);
	}
	
	protected void addCommonIdentificationParameter(Map<String, String> params) {
		// The implicit wait becomes the command timeout, so each search waits as long as
		// manage().timeouts() was set for this application.
		MobileOptionsUtils.addTimeoutCommandParameter(getImplicitlyWait(), params);
		MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
		MobileOptionsUtils.addFrameworkOption(manageMobile().nativeOptions(), params);
	}

	/**
	 * Returns the first element when several match. An empty or null list throws, for example
	 * "Element with by id 'login' wasn't found."
	 */
	protected WebElement getSingleElement(List<WebElement> webElements, String by, String value) {
		if (webElements == null || webElements.isEmpty()) {
			throw new NoSuchElementException("Element with by " + by + " '" + value + "' wasn't found.");
		}
		return webElements.get(0);
	}

	protected void addScrollingOptions(Map<String, String> params) {
		MobileOptionsUtils.addScrollingOptions(manageMobile().scrollingOptions(), params);
	}
	
	/**
	 * Called once for each parsed identifier of a find reply.
	 */
	public abstract WebElement createWebElement(ByMobile by);

	protected abstract String getElementObject();

	Logs logs() {
		return _device.logs();
	}

	/**
	 * Hook for subclasses to add search scope parameters. It does nothing by default, so the base
	 * class sends no scope.
	 */
	protected void addScopesParameters(Map<String, String> params) {
	}

	public MobileRepositoryUtils getRepositoryUtils() {
		return _device.getRepositoryUtils();
	}

	@Override
	public void setUseAppWebView(boolean useAppWebView) {	
	}

	public boolean isSeleniumStagedCompatible() {
		return _device.isDriverStagedSeleniumCompatible();
	}
	
	/**
	 * Sends "activeElement" to the "webpage" object with the same timeout, report, framework,
	 * scrolling and scope parameters as a search, but with no locator.
	 */
	public WebElement activeElement() {
		Map<String, String> params = getDeviceCommandParameters();
		addCommonIdentificationParameter(params);
		addScrollingOptions(params);
		addScopesParameters(params);
		String result = executeCommand(getExecutionId(), "webpage", "activeElement", params, "find active web element");
		// A null reply is rejected before parsing. A reply that parses to no elements is rejected
		// by getSingleElement, which also throws NoSuchElementException.
		if (result == null) {
			throw new NoSuchElementException("Active element wasn't found.");
		}
		List<String> elementPaths = getListResult(result);
		List<WebElement> webElements = createWebElements(elementPaths);
		WebElement webElement = getSingleElement(webElements, "activeElement", "");
		return webElement;
	}
}
