package com.zalvavel.selenium.dom;

import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * <p>
 * DOM web element.
 * 
 */
public class MobileDOMElement extends MobileElement {

	/** XPath of the submit elements on the page. */
	private static final String SUBMIT_XPATH = "//*[@type='submit' or @name='submit']";

	/**
	 * Copied from the application by the lookup that found this element; sent with later element
	 * commands by addConnectionParameters.
	 */
	private String _connection;
	private String _tab;

	/**
	 * Instantiates a new mobile DOM element.
	 * 
	 * @param serverConnector
	 *            the server connector
	 * @param application
	 *            the application
	 * @param by
	 *            mobile by object
	 */
	MobileDOMElement(IMobileServerConnector serverConnector, MobileDOMApplication application, ByMobile by) {
		super(serverConnector, application, by);
	}

	/**
	 * Get the tag name of the web element.
	 * 
	 * @return tag name
	 */
	public String getTagName() {
		String name = getControlProperty("htmlTag");
		return name;
	}

	/**
	 * Verify if the web element is enabled.
	 * 
	 * @return true if the web element is enabled
	 */
	@Override
	public boolean isEnabled() {
		// A null property value (unknown) does not count as disabled or read-only, so the element
		// is then reported as enabled.
		Boolean disabledValue = getBooleanControlProperty("disabled");

		if (disabledValue != null && disabledValue) {
			return false;
		}

		Boolean readonlyValue = getBooleanControlProperty("readonly");

		if (readonlyValue != null && readonlyValue) {
			return false;
		}

		return true;
	}

	@Override
	public void submit() {
		// Only when exactly one submit element exists on the page is it clicked. With none or
		// several, ENTER is pressed on the device keyboard instead.
		List<WebElement> submitElements = _application.findElements(By.xpath(SUBMIT_XPATH));
		if (submitElements.size() == 1) {
			WebElement submitElement = submitElements.get(0);
			submitElement.click();
		} else {
			_application.getDevice().getKeyboard().pressKey(Keys.ENTER);
		}
	}

	/**
	 * Verify if the the web element is selected.
	 * 
	 * @return true if the the web element is selected
	 */
	@Override
	public boolean isSelected() {
		Boolean selected = getBooleanControlProperty("selected");
		// Unlike isEnabled, a missing value is not given a default; it throws instead.
		if (selected == null) {
			throw new RuntimeException("Failed to check whether the element is selected");
		}
		return selected;
	}

	/**
	 * Find an element using the specified tag name in the current document
	 * scope.
	 * 
	 * @see org.openqa.selenium.remote.RemoteWebDriver#findElementByTagName
	 * @param tagName
	 *            HTML tag name
	 * @return web element
	 */

	@Override
	public WebElement findElementByTagName(String tagName) {
		List<WebElement> webElements = findElementsByTagName(tagName);
		WebElement webElement = getSingleElement(webElements, "tag name", tagName);
		return webElement;
	}

	/**
	 * Find elements using the specified tag name in the current document scope.
	 * 
	 * @see org.openqa.selenium.remote.RemoteWebDriver#findElementsByTagName
	 * @param tagName
	 *            HTML tag name
	 * @return existing elements list
	 */

	@Override
	public List<WebElement> findElementsByTagName(String tagName) {
		List<WebElement> webElements = findElementsImpl(ByMobile.tagName(tagName));
		return webElements;
	}

	/**
	 * Find an element using the specified css expression in the current
	 * document scope.
	 * 
	 * @see org.openqa.selenium.remote.RemoteWebDriver#findElementByCssSelector
	 * @param cssSelector
	 *            CSS expression
	 * @return web element
	 */

	@Override
	public WebElement findElementByCssSelector(String cssSelector) {
		List<WebElement> webElements = findElementsByCssSelector(cssSelector);
		WebElement webElement = getSingleElement(webElements, "css selector", cssSelector);
		return webElement;
	}

	/**
	 * Find elements using the specified css expression in the current document
	 * scope.
	 * 
	 * @see org.openqa.selenium.remote.RemoteWebDriver#findElementsByCssSelector
	 * @param cssSelector
	 *            CSS expression
	 * @return existing elements list
	 */

	@Override
	public List<WebElement> findElementsByCssSelector(String cssSelector) {
		List<WebElement> webElements = findElementsImpl(ByMobile.cssSelector(cssSelector));
		return webElements;
	}

	/**
	 * Get the CSS property value of the web element.
	 * 
	 * @see org.openqa.selenium.remote.RemoteWebElement#getCssValue
	 * @param propertyName
	 *            CSS property name
	 * @return CSS property value
	 */

	@Override
	public String getCssValue(String propertyName) {
		Map<String, String> params = getDeviceCommandParameters();
		// The request carries the frame scopes, this element's connection and tab, and its
		// locator, and uses the "info.css" command on the element object.
		addScopesParameters(params);
		addConnectionParameters(params);
		params.put("property", propertyName);
		addElementIdentificationParameter(params);
		String object = getElementObject();
		String result = executeCommand(getExecutionId(), object, "info.css", params, "get element CSS property " + propertyName);
		return result;
	}

	/**
	 * Get string representation of the object.
	 * 
	 * @return string
	 */

	@Override
	public String toString() {
		return "Mobile DOM element by " + _by;
	}

	/**
	 * Sets the connection.
	 * 
	 * @param connection
	 *            the new connection
	 * 
	 */
	public void setConnection(String connection) {
		_connection = connection;
	}

	/**
	 * Sets the tab.
	 * 
	 * @param tab
	 *            the new tab
	 */
	public void setTab(String tab) {
		_tab = tab;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zalvavel.selenium.MobileElement#addConnectionParameters(java.
	 * util.Map)
	 */
	@Override
	protected void addConnectionParameters(Map<String, String> params) {
		// Null and empty values are both left out, so the parameter is never sent empty.
		if (_connection != null && !_connection.isEmpty()) {
			MobileOptionsUtils.addStringCommandParameter("connection", _connection, params);
		}

		if (_tab != null && !_tab.isEmpty()) {
			MobileOptionsUtils.addStringCommandParameter("tab", _tab, params);
		}
	}

}
