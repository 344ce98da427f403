/*
 * Drives a browser or web view through "browser" and "webpage" server commands. It builds
 * parameter maps from device parameters, scopes and mobile options, then sends them through the
 * inherited executeCommand. For each web view index it keeps a stack of frame scopes.
 * processResponse refreshes that stack and the connection and tab values from each response it
 * handles. findElementsImpl clears connection and tab, runs the inherited search, then stamps any
 * values it captured onto the returned elements, and executeJS resets them after every script.
 */
package com.zalvavel.selenium.dom;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvavel.selenium.MobileApplication;
import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.MobileBrowserType;
import com.zalvavel.selenium.options.MobileDOMPerformanceProperty;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileExecuteScriptArgumentConverter;
import com.zalvavel.selenium.util.MobileExecuteScriptResultConverter;
import com.zalvavel.selenium.util.MobileRepositoryItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.BeanToJsonConverter;
import org.openqa.selenium.remote.JsonToBeanConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileDOMApplication extends MobileApplication{

	private static final Logger _logger = LoggerFactory.getLogger(MobileDOMApplication.class);

	/**
	 * Browser type that addBrowserParameter adds to open, close and goto; clean and sync leave it
	 * out.
	 */
	private MobileBrowserType _type;
	/**
	 * One scope stack per web view index, created lazily by getWebViewScopes; the head of each
	 * deque is the innermost frame.
	 */
	private Map<Integer, Deque<String>> _scopes;
	/**
	 * Connection value captured from a response; it is reset to null around element searches and
	 * after scripts.
	 */
	private String _connection;
	private String _tab;
	/**
	 * When true, get first tries JavaScript navigation and only then the browser goto.
	 */
	private boolean _useAppWebView;

	/**
	 * The scopes map starts empty, and no server command is sent here.
	 */
	MobileDOMApplication(IMobileServerConnector serverConnector, MobileDevice device,
			MobileBrowserType type) {
		super(serverConnector, device);
		_type = type;
		_scopes = new HashMap<>();
	}

	/**
	 * Navigates right away, so building this instance already sends a goto or a script to the
	 * device.
	 */
	MobileDOMApplication(IMobileServerConnector serverConnector, MobileDevice device,
			MobileBrowserType type, String url) {
		this(serverConnector, device, type);
		get(url);
	}

	@Override
	public void setUseAppWebView(boolean useAppWebView) {
		this._useAppWebView = useAppWebView;
	}

	@Override
	public void get(String url) {
		if (_useAppWebView)
			executeGetUsingAppWebview(url);
		else
			executeGetUsingBrowser(url);
	}

	private void executeGetUsingBrowser(String url) {
		// Sends device parameters plus url and browser type as browser/goto; the last string only
		// describes the command.
		Map<String, String> params = getDeviceCommandParameters();
		MobileOptionsUtils.addStringCommandParameter("url", url, params);
		addBrowserParameter(params);
		executeCommand(getExecutionId(), "browser", "goto", params, "naviagte to url " + url);
	}

	// Attempt to set application url programmatically, using the webapp's javascript API.
	// On failure, navigate using the browser instead.
	private void executeGetUsingAppWebview(String url) {
		try {
			List <String> args = new ArrayList<>();
			String script = "location.assign('" + url + "');";
			// Runs synchronously through executeJS, and any exception it raises leads to the
			// browser fallback.
			executeScript(script, args);
		}
		catch (Exception e)
		{
			_logger.error("Attempt to set url {} in Hybrid app failed. trying browser.get instead.", url, e);
			executeGetUsingBrowser(url);
		}
	}

	@Override
	public void open() {
		Map<String, String> params = getDeviceCommandParameters();
		addBrowserParameter(params);
		executeCommand(getExecutionId(), "browser", "open", params, "open browser");
	}

	public void close() {
		Map<String, String> params = getDeviceCommandParameters();
		addBrowserParameter(params);
		executeCommand(getExecutionId(), "browser", "close", params, "close browser");
	}

	@Override
	public void uninstall() {
		// DOM applications cannot be uninstalled, so this always throws.
		throw new UnsupportedOperationException("Uninstall is not supported.");
	}

	public WebDriver.Navigation navigate() {
		WebDriver.Navigation navigation = new MobileDOMNavigation(_serverConnector, this);
		return navigation;
	}

	public void quit() {
		// Quitting only closes the browser; no other state here is cleared.
		close();
	}

	@Override
	public void clean() {
		Map<String, String> params = getDeviceCommandParameters();
		// Always asks the server to clean all content, and no browser type is sent.
		MobileOptionsUtils.addStringCommandParameter("content", "all", params);
		executeCommand(getExecutionId(), "browser", "clean", params, "clean browser");
	}

	@Override
	public void sync() {
		Map<String, String> params = getDeviceCommandParameters();
		// The sync wait is bounded by the page load timeout.
		MobileOptionsUtils.addTimeoutCommandParameter(getPageLoadTimeout(), params);
		executeCommand(getExecutionId(), "browser", "sync", params, "sync browser");
	}

	@Override
	public Object executeScript(String script, Object... args) {
		return executeJS(script, true, args);
	}

	@Override
	public Object executeAsyncScript(String script, Object... args) {
		return executeJS(script, false, args);
	}

	private Object executeJS(String script, boolean sync, Object... args) {
		boolean validate = false;
		// The script is uploaded to the repository first; when that gives null it is sent inline,
		// otherwise only its repository key is sent.
		MobileRepositoryItem repositoryItem = getRepositoryUtils().uploadMedia(script, validate);

		Map<String, String> params = getDeviceCommandParameters();
		addScopesParameters(params);
		params.put("usecache", "use");

		if (repositoryItem == null) {
			MobileOptionsUtils.addStringCommandParameter("script", script, params);
		} else {
			MobileOptionsUtils.addStringCommandParameter("repositoryFile", repositoryItem.getKey(), params);
		}

		// Arguments are converted to JSON after the scope and script parameters, and before the
		// timeouts and options.
		addArgsParam(params, args);

		MobileOptionsUtils.addPageTimeoutCommandParameter(getPageLoadTimeout(), params);
		MobileOptionsUtils.addScriptTimeoutCommandParameter(getScriptTimeout(), params);
		// The boolean becomes the text "sync" or "async", so executeScript and executeAsyncScript
		// differ only here.
		MobileOptionsUtils.addBooleanCommandParameter("sync", sync, "sync", "async", params);

		// update mobile options
		MobileOptionsUtils.addDOMOptions(manageMobile().domOptions(), params);
		MobileOptionsUtils.addFrameworkOption(manageMobile().nativeOptions(), params);

		try {
			String result = executeCommand(getExecutionId(), "webpage", "execute", params, "execute script");
			// A null server result is returned as is, without parsing.
			if (result == null) {
				return result;
			}
			// parsing and conversion of result
			Object javaResultConverted = parseExecuteScriptResult(result);
			return javaResultConverted;
		} finally {
			// Runs on success and on failure, so an uploaded script never outlives its call, and
			// connection or tab values from a script response never reach later searches.
			if (repositoryItem != null) {
				repositoryItem.clean();
			}

			//reset connection and tab
			_connection = null;
			_tab = null;
		}
	}

	private void addArgsParam(Map<String, String> params, Object... args) {
		// A null args array adds no args parameter at all, while an empty array still sends a
		// converted empty list.
		if (args != null) {
			MobileExecuteScriptArgumentConverter argumentsConverter = new MobileExecuteScriptArgumentConverter();
			Object convertedArgs = argumentsConverter.apply(Arrays.asList(args));
			BeanToJsonConverter beanToJsonConverter = new BeanToJsonConverter();
			String jsonArgs = beanToJsonConverter.convert(convertedArgs);
			MobileOptionsUtils.addStringCommandParameter("args", jsonArgs, params);
		}
	}

	private Object parseExecuteScriptResult(String result) {
		// Three stages: Gson parses the text, Selenium maps the JSON to plain Java objects, then a
		// converter bound to this application replaces element references.
		JsonElement jsonResult = new JsonParser().parse(result);
		//map json to object
		JsonToBeanConverter jsonToBeanConverter = new JsonToBeanConverter();
		Object javaResult = jsonToBeanConverter.convert(Object.class, jsonResult);
		//convert elements to mobile elements
		MobileExecuteScriptResultConverter mobileExecuteScriptResultConverter = new MobileExecuteScriptResultConverter(this);
		Object javaResultConverted = mobileExecuteScriptResultConverter.apply(javaResult);
		return javaResultConverted;
	}

	public String getCurrentUrl() {
		String performance = null;
		// Each simple getter reads one webpage/info property with no performance sub-property; the
		// second argument only labels the command.
		String url = getProperty("docUrl", "current url", performance);
		return url;
	}

	public String getPageSource() {
		String performance = null;
		String source = getProperty("innerHTML", "page source", performance);
		// The raw markup comes back escaped, so it is unescaped before being returned.
		source = unescapeXML(source);
		return source;
	}

	public String getTitle() {
		String performance = null;
		String title = getProperty("docTitle", "title", performance);
		return title;
	}

	@Override
	public String getUserAgent() {
		String performance = null;
		String userAgent = getProperty("userAgent", "user agent", performance);
		return userAgent;
	}

	@Override
	public WebElement createWebElement(ByMobile byMobile) {
		WebElement element = new MobileDOMElement(_serverConnector, this, byMobile);
		return element;
	}

	@Override
	public WebElement findElementByTagName(String tagName) {
		List<WebElement> webElements = findElementsByTagName(tagName);
		WebElement webElement = getSingleElement(webElements, "tag name", tagName);
		return webElement;
	}

	@Override
	public List<WebElement> findElementsByTagName(String tagName) {
		List<WebElement> webElements = findElementsImpl(ByMobile.tagName(tagName));
		return webElements;
	}

	@Override
	public WebElement findElementByCssSelector(String css) {
		List<WebElement> webElements = findElementsByCssSelector(css);
		WebElement webElement = getSingleElement(webElements, "css selector", css);
		return webElement;
	}

	@Override
	public List<WebElement> findElementsByCssSelector(String css) {
		List<WebElement> webElements = findElementsImpl(ByMobile.cssSelector(css));
		return webElements;
	}

	@Override
	public String getProperty(String property) {
		String performance = null;
		// The property name also serves as the command's description.
		return getProperty(property, property, performance);
	}

	@Override
	public String getProperty(String property, String performance) {
		// Only "performance", in any letter case, gets through. For example
		// getProperty("Performance", "x") queries "performance" with sub-property "x", while any
		// other name throws.
		validatePerformanceProperty(property);
		String value = getProperty("performance", performance, performance);
		return value;
	}

	@Override
	public String getPerformanceProperty(MobileDOMPerformanceProperty performance) {
		// The enum's toString labels the command, and its getPropertyName supplies the
		// sub-property.
		String value = getProperty("performance", performance.toString(), performance);
		return value;
	}

	private String getProperty(String property, String operation, MobileDOMPerformanceProperty performance) {
		String performanceProperty = null;
		// A null enum leaves the sub-property null, so no performance parameter is sent.
		if (performance != null) {
			performanceProperty = performance.getPropertyName();
		}
		return getProperty(property, operation, performanceProperty);
	}

	private String getProperty(String property, String operation, String performance) {
		assertParamNotNull("property", property);
		Map<String, String> params = getDeviceCommandParameters();
		addScopesParameters(params);
		params.put("property", property);
		if (performance != null) {
			params.put("performance", performance);
		}
		MobileOptionsUtils.addTimeoutCommandParameter(getPageLoadTimeout(), params);
		MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
		MobileOptionsUtils.addDOMOptions(manageMobile().domOptions(), params);
		String result;
		// innerHTML and outerHTML may be large, so they go through executeDataCommand; every other
		// property uses executeCommand with the same webpage/info command.
		if (property.equals("innerHTML") || property.equals("outerHTML")) {
			result = executeDataCommand(getExecutionId(), "webpage", "info", params, "get " + operation);
		} else {
			result = executeCommand(getExecutionId(), "webpage", "info", params, "get " + operation);
		}
		return result;
	}

	private void validatePerformanceProperty(String property) {
		assertParamNotNull("property", property);
		if (!"performance".equalsIgnoreCase(property)) {
			throw new RuntimeException("Page property must equal performance");
		}
	}

	private void addBrowserParameter(Map<String, String> params) {
		MobileOptionsUtils.addBrowserTypeParameter(_type, params);
	}

	@Override
	protected void addCommonIdentificationParameter(Map<String, String> params) {
		// On top of the base identification, every DOM command also carries the DOM options.
		super.addCommonIdentificationParameter(params);
		MobileOptionsUtils.addDOMOptions(manageMobile().domOptions(), params);
	}

	@Override
	protected void addElementIdentificationParameter(Map<String, String> params, ByMobile byMobile) {
		super.addElementIdentificationParameter(params, byMobile);
		// Element lookups also carry the page load timeout, so slow pages don't fail the search
		// early.
		MobileOptionsUtils.addPageTimeoutCommandParameter(getPageLoadTimeout(), params);
	}

	@Override
	protected String getElementObject() {
		// Element commands sent by the base class address this object name.
		return "webpage.element";
	}

	@Override
	public String toString() {
		return "Mobile DOM application with type: " + _type;
	}

	WebDriver defaultContent() {
		// Clears only the stack of the current web view index; other web views keep their frames,
		// and no server command is sent.
		Deque<String> webViewScopes = getWebViewScopes();
		webViewScopes.clear();
		return this;
	}

	Deque<String> getWebViewScopes() {
		// The key is read from the DOM options at each call, so changing the web view index
		// switches to another stack; a null index gets its own HashMap entry.
		Integer webViewIndex = manageMobile().domOptions().getWebViewIndex();
		if (!_scopes.containsKey(webViewIndex)) {
			_scopes.put(webViewIndex, new ArrayDeque<String>());
		}
		return _scopes.get(webViewIndex);
	}

	@Override
	protected void addScopesParameters(Map<String, String> params) {
		Deque<String> webViewScopes = getWebViewScopes();
		List<String> scopesList = new ArrayList<String>(webViewScopes);
		// The deque iterates innermost first, so reversing puts the list in server order scope.1
		// to scope.N.
		Collections.reverse(scopesList);
		MobileOptionsUtils.addListCommandParameter("scope", scopesList, params);
		// Asks the server to validate the scope list that is sent.
		MobileOptionsUtils.addStringCommandParameter("validateScope", "yes", params);
	}

	private String scopesToString() {
		StringBuilder builder = new StringBuilder("[");
		Deque<String> webViewScopes = getWebViewScopes();
		// Walks from tail to head, which is the same order as the parameters, for example "[a ,
		// b]".
		Iterator<String> iterator = webViewScopes.descendingIterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next());
			if (iterator.hasNext()) {
				builder.append(" , ");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	WebDriver frameImpl(ByMobile by) {
		// Sends the current scopes and the target to webpage.frame/switchTo; the local stack
		// changes only if the response carries new scopes.
		Map<String, String> params = getDeviceCommandParameters();
		addScopesParameters(params);
		addElementIdentificationParameter(params, by);
		executeCommand(getExecutionId(), "webpage.frame", "switchTo", params,
				"switch from scopes " + scopesToString() + " with " + by);
		return this;
	}

	public WebDriver parentFrame() {
		Deque<String> webViewScopes = getWebViewScopes();
		// At the top level this does nothing; it is purely local, and the next command sends the
		// shorter scope list.
		if (!webViewScopes.isEmpty()) {
			webViewScopes.pop();
		}
		return this;
	}

	private void updateScopes(Map<String, String> responseValues) {
		if (!responseValues.containsKey("scopes")) {
			return;
		}
		Deque<String> webViewScopes = getWebViewScopes();
		webViewScopes.clear();
		// A non-numeric count throws NumberFormatException, and 0 leaves the stack empty. With
		// "2", scope.1 and then scope.2 are pushed, so scope.2 ends up at the head. A missing
		// scope.i yields null, which ArrayDeque rejects with an exception.
		Integer scopesCount = Integer.valueOf(responseValues.get("scopes"));
		for (int i = 1; i <= scopesCount; i++) {
			webViewScopes.push(responseValues.get(scopesKey(i)));
		}
		_logger.debug("scopes of web view {} updated to {}", manageMobile().domOptions().getWebViewIndex(), scopesToString());
	}

	private String scopesKey(int i) {
		return "scope." + i;
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		// The local state is updated before the base class processes the response and produces the
		// returned value.
		updateScopes(responseValues);
		updateConnection(responseValues);
		updateTab(responseValues);
		return super.processResponse(fullCommandName, responseValues);
	}

	private void updateTab(Map<String, String> responseValues) {
		if (!responseValues.containsKey("tab")) {
			return;
		}
		this._tab = responseValues.get("tab");
	}

	private void updateConnection(Map<String, String> responseValues) {
		if (!responseValues.containsKey("connection")) {
			return;
		}
		this._connection = responseValues.get("connection");
	}

	@Override
	protected List<WebElement> findElementsImpl(ByMobile by, MobileElement root) {
		//setup
		_connection = null;
		_tab = null;
		List<WebElement> webElements = super.findElementsImpl(by, root);
		if (_connection != null) {
			for (WebElement webElement : webElements) {
				((MobileDOMElement) webElement).setConnection(_connection);
			}
		}
		if (_tab != null) {
			for (WebElement webElement : webElements) {
				((MobileDOMElement) webElement).setTab(_tab);
			}
		}
		//reset
		_connection = null;
		_tab = null;
		return webElements;
	}

	public WebDriver.TargetLocator switchTo() {
		// A new locator is created on every call, and it works on this application's scope state.
		return new MobileDOMTargetLocator(this);
	}

	public String getConnection() {
		// Holds a value only when the most recent response carried a connection and no search or
		// script call has reset it since.
		return _connection;
	}

	public String getTab() {
		return _tab;
	}

	public boolean isUseAppWebView() {
		return _useAppWebView;
	}
}
