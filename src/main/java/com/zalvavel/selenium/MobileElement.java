/*
 * Exposes an element on a mobile device through the Selenium WebElement API by turning each
 * operation into a device command sent with MobileEntity.executeCommand. Reads such as text,
 * attributes, location, size, displayed and selected all go through getControlProperty, which
 * sends an "info" command naming one property. Writes send "click" or "set". Each command's
 * parameters are built the same way: start from the application's device parameters, add scopes,
 * connection and element identification (from _by), and use the application's element object as
 * the command. Finders wrap a ByMobile locator and pass it, with this element, to the
 * application's findElementsImpl. Responses are processed by the application.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileElement;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.internal.Coordinates;

public abstract class MobileElement extends MobileEntity implements IMobileElement {

    /**
     * Marker the server can return for "no value"; isNullValue compares it ignoring case, so
     * "$null$" also becomes a Java null in getControlProperty.
     */
    private static final String NULL_VALUE = "$NULL$";

    /**
     * Application containing this element
     */
    protected MobileApplication _application;
    /**
     * Locator strategy for this element
     */
    protected ByMobile _by;

    /**
     * No argument is checked here; nearly every method delegates to _application, so a null
     * application fails at the first command rather than at construction.
     */
    protected MobileElement(IMobileServerConnector serverConnector,
                            MobileApplication application,
                            ByMobile by) {
        super(serverConnector);
        _application = application;
        _by = by;
    }

    /**
     * Converts the value of the given control property to integer.<br/>
     * Can be used if the value might contain float values (i.e. 254.0),
     * but should be used as integer (i.e. 254).
     * @param property The property to get
     * @param canBeFloat Tells whether the property might be float or is an integer
     * @return Control property value converted to integer
     */
    Integer getIntegerControlProperty(String property, boolean canBeFloat) {
        // A missing property yields null. With canBeFloat, "254.0" parses to 254.0f and Math.round
        // gives 254, and "254.5" gives 255. Without it, Integer.valueOf("254.0") throws
        // NumberFormatException, so a float-looking value must be read with canBeFloat true.
        Integer value = null;
        String valueStr = getControlProperty(property);
        if (valueStr != null) {
            if (canBeFloat) {
                float floatValue = Float.valueOf(valueStr);
                value = Math.round(floatValue);
            } else {
                value = Integer.valueOf(valueStr);
            }
        }

        return value;
    }

    /**
     * Converts the value of the given control property to Boolean
     * @param property Control property to get
     * @return Control property value converted to Boolean
     */
    protected Boolean getBooleanControlProperty(String property) {
        Boolean value = null;
        String valueStr = getControlProperty(property);
        if (valueStr != null) {
            // Boolean.valueOf is true only for "true" in any case; any other non-null text, such
            // as "yes" or "1", becomes false rather than null.
            value = Boolean.valueOf(valueStr);
        }
        return value;
    }


    protected String getExecutionId() {
        return _application.getExecutionId();
    }

    protected Map<String, String> getDeviceCommandParameters() {
        return _application.getDeviceCommandParameters();
    }

    @Override
    protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
        return _application.processResponse(fullCommandName, responseValues);
    }

    @Override
    public String getAttribute(String attr) {
        // When the application reports staged compatibility, the property is requested with the
        // rawValue parameter added; otherwise it is the same query as getText.
        boolean useCompatibilityMode = _application.isSeleniumStagedCompatible();
        String value = getControlProperty(attr, useCompatibilityMode);
        return value;
    }

    @Override
    public Point getLocation() {
        Point point = null;
        boolean canBeFloat = true;
        // Each coordinate is a separate "info" round trip and may be fractional, hence rounding;
        // if either coordinate is missing the whole location is null.
        Integer x = getIntegerControlProperty("x", canBeFloat);
        Integer y = getIntegerControlProperty("y", canBeFloat);
        if ((x != null) && (y != null)) {
            point = new Point(x, y);
        }
        return point;
    }

    @Override
    public Dimension getSize() {
        Dimension dimension = null;
        boolean canBeFloat = true;
        // Same pattern as getLocation: two "info" commands, rounded values, and null unless both
        // width and height came back.
        Integer width = getIntegerControlProperty("width", canBeFloat);
        Integer height = getIntegerControlProperty("height", canBeFloat);
        if ((height != null) && (width != null)) {
            dimension = new Dimension(width, height);
        }
        return dimension;
    }

    @Override
    public String getText() {
        String text = getControlProperty("text");
        return text;
    }

    @Override
    public Coordinates getCoordinates() {
        // A null location from getLocation is handed to MobileCoordinates unchanged.
        Point location = getLocation();
        return new MobileCoordinates(location);
    }

    @Override
    public void click() {
        // Parameters are built in the same order as in getControlProperty: device parameters,
        // scopes, connection, then identification, before the "click" subcommand is sent to the
        // element object.
        Map<String, String> params = getDeviceCommandParameters();
        addScopesParameters(params);
        addConnectionParameters(params);
        addElementIdentificationParameter(params);
        String object = getElementObject();
        executeCommand(getExecutionId(), object, "click", params, "click element");
    }

    @Override
    public void sendKeys(CharSequence... keys) {
        // Appends to the element's existing text; clear uses the same path with append false to
        // replace it.
        boolean append = true;
        boolean secured = false;
        sendKeys(append, secured, keys);
    }

    @Override
    public void sendSecuredKeys(CharSequence... keys) {
        boolean append = true;
        boolean secured = true;
        sendKeys(append, secured, keys);
    }

    /**
     * Sends one "set" command per CharSequence, each with freshly built parameters. For example,
     * keys "ab" and "cd" with append true send two commands that append "ab" then "cd"; with
     * append false each command replaces the whole text, so only "cd" remains. An empty array
     * sends nothing. The secured flag decides, inside MobileOptionsUtils, where "text" goes;
     * securedParams is passed to the connector separately and is never given to printCommand,
     * which logs only params.
     */
    void sendKeys(boolean append, boolean secured, CharSequence... keys) {
        // Only the array itself is checked.
        assertParamNotNull("keys", keys);
        for (CharSequence key : keys) {
            Map<String, String> params = getDeviceCommandParameters();
            addScopesParameters(params);
            addConnectionParameters(params);
            Map<String, String> securedParams = new HashMap<String, String>();
            MobileOptionsUtils.addTextParameter(params, securedParams, secured,"text", key.toString());
            addElementIdentificationParameter(params);
            String object = getElementObject();
            // "append" adds to the current text and "set" replaces it; this is the only difference
            // between typing and clearing.
            if (append) {
                params.put("edit", "append");
            } else {
                params.put("edit", "set");
            }
            executeCommand(getExecutionId(), object, "set", params, securedParams,
                    "send key to element");
        }
    }

    protected String getControlProperty(String property) {
        return getControlProperty(property, false);
    }

    /**
     * The compatibility parameter is always added, while rawValue is added only on request
     * (getAttribute in staged-compatible mode). The server's result is normalized so that both a
     * missing value and the NULL_VALUE marker come back as null, which the typed getters then
     * treat as "property absent".
     */
    protected String getControlProperty(String property, boolean rawValue) {
        Map<String, String> params = getDeviceCommandParameters();
        addScopesParameters(params);
        addConnectionParameters(params);
        params.put("property", property);
        addElementIdentificationParameter(params);
        addElementCompatibilityParameter(params);
        if (rawValue) {
            addElementRawValueParameter(params);
        }

        String object = getElementObject();
        String result = executeCommand(getExecutionId(), object, "info", params,
                "get element property " + property);

        result = isNullValue(result) ? null : result;
        return result;
    }

    private boolean isNullValue(String value) {
        return (value == null) || (NULL_VALUE.equalsIgnoreCase(value));
    }

    protected void addScopesParameters(Map<String, String> params) {
        _application.addScopesParameters(params);
    }

    /**
     * Hook for subclasses; this class adds nothing, so a subclass that needs connection details
     * must override it.
     */
    protected void addConnectionParameters(Map<String, String> params) {
        // nothing to do in abstract class
    }

    protected void addElementIdentificationParameter(Map<String, String> params) {
        _application.addElementIdentificationParameter(params, _by);
        // Added after the locator parameters on every command that identifies this element.
        params.put("usecache", "use");
    }

    protected void addElementRawValueParameter(Map<String, String> params) {
        params.put("rawValue", "yes");
    }

    protected void addElementCompatibilityParameter(Map<String, String> params) {
        _application.addElementCompatibilityParameter(params);
    }

    protected String getElementObject() {
        return _application.getElementObject();
    }

    @Override
    public void clear() {
        boolean append = false;
        boolean secured = false;
        // Clearing is a single "set" of the empty string, not a separate command.
        sendKeys(append, secured, "");
    }

    @Override
    public WebElement findElement(By by) {
        // The By drives the search itself, with this element as the search context.
        return by.findElement(this);
    }

    @Override
    public List<WebElement> findElements(By by) {
        // ByMobile locators are converted by the application and searched directly under this
        // element; any other By falls back to its own findElements with this element as context.
        if (by instanceof ByMobile) {
            ByMobile byMobile = _application.convertToByMobile(by);
            return findElementsImpl(byMobile);
        }
        return by.findElements(this);
    }

    @Override
    public WebElement findElementById(String id) {
        // The single-element finders all list the matches first, then let getSingleElement take
        // the first, or throw when none was found.
        List<WebElement> webElements = findElementsById(id);
        WebElement webElement = getSingleElement(webElements, "id", id);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsById(String id) {
        List<WebElement> webElements = findElementsImpl(ByMobile.id(id));
        return webElements;
    }

    @Override
    public WebElement findElementByName(String name) {
        List<WebElement> webElements = findElementsByName(name);
        WebElement webElement = getSingleElement(webElements, "name", name);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsByName(String name) {
        List<WebElement> webElements = findElementsImpl(ByMobile.name(name));
        return webElements;
    }

    @Override
    public WebElement findElementByCssSelector(String css) {
        // Css selector, tag name, css value, submit and enabled checks are not available for
        // mobile elements and always throw.
        throw new UnsupportedOperationException("Find element by css selector is not supported.");
    }

    @Override
    public List<WebElement> findElementsByCssSelector(String css) {
        throw new UnsupportedOperationException("Find elements by css selector is not supported.");
    }

    @Override
    public WebElement findElementByTagName(String tagName) {
        throw new UnsupportedOperationException("Find element by tag name is not supported.");
    }

    @Override
    public List<WebElement> findElementsByTagName(String tagName) {
        throw new UnsupportedOperationException("Find elements by tag name is not supported.");
    }

    @Override
    public WebElement findElementByXPath(String xpath) {
        List<WebElement> webElements = findElementsByXPath(xpath);
        WebElement webElement = getSingleElement(webElements, "xpath", xpath);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsByXPath(String xpath) {
        List<WebElement> webElements = findElementsImpl(ByMobile.xpath(xpath));
        return webElements;
    }

    @Override
    public WebElement findElementByLinkText(String text) {
        List<WebElement> webElements = findElementsByLinkText(text);
        WebElement webElement = getSingleElement(webElements, "text", text);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsByLinkText(String text) {
        List<WebElement> webElements = findElementsImpl(ByMobile.linkText(text));
        return webElements;
    }

    @Override
    public WebElement findElementByPartialLinkText(String text) {
        List<WebElement> webElements = findElementsByPartialLinkText(text);
        WebElement webElement = getSingleElement(webElements, "partial text", text);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsByPartialLinkText(String text) {
        List<WebElement> webElements = findElementsImpl(ByMobile.partialLinkText(text));
        return webElements;
    }

    @Override
    public WebElement findElementByClassName(String className) {
        List<WebElement> webElements = findElementsByClassName(className);
        WebElement webElement = getSingleElement(webElements, "class name", className);
        return webElement;
    }

    @Override
    public List<WebElement> findElementsByClassName(String className) {
        List<WebElement> webElements = findElementsImpl(ByMobile.className(className));
        return webElements;
    }

    @Override
    public String getCssValue(String propertyName) {
        throw new UnsupportedOperationException("Getting css value is not supported.");
    }

    @Override
    public void submit() {
        throw new UnsupportedOperationException("Submit operation is not supported.");
    }

    @Override
    public boolean isDisplayed() {
        // A missing "displayed" property is an error, not false; any returned value other than
        // "true" counts as not displayed.
        Boolean displayed = getBooleanControlProperty("displayed");
        if (displayed == null) {
            throw new RuntimeException("Failed to check whether the element is displayed");
        }
        return displayed;
    }

    @Override
    public boolean isEnabled() {
        throw new UnsupportedOperationException("Enabled check is not supported.");
    }

    @Override
    public boolean isSelected() {
        // Same rule as isDisplayed: a missing property throws, and any returned value other than
        // "true" means not selected.
        Boolean selected = getBooleanControlProperty("selected");
        if (selected == null) {
            throw new RuntimeException("Failed to check whether the element is selected");
        }
        return selected;
    }

    public ByMobile getBy() {
        return _by;
    }

    /**
     * Makes sure 1 web element exists in the list given, and returns it.
     * @param webElements A list of the elements to get the single element from
     * @param by By method used to get the webElements list. Used to throw an
     *         exception with relevant error message.
     * @param value Search value used to get the webElements list. Used to throw
     *         an exception with relevant error message.
     * @return The object representing the element found
     */
    protected WebElement getSingleElement(List<WebElement> webElements, String by, String value) {
        // The application decides how an empty or multi-element list is handled; the by and value
        // strings only feed its error message.
        return _application.getSingleElement(webElements, by, value);
    }

    /**
     * Generic method for all versions of findElementsBy
     * @param by Locator strategy to use
     * @return List of WebElements given the locator strategy
     */
    protected List<WebElement> findElementsImpl(ByMobile by) {
        // Passing this element lets the application limit the search to this element's scope.
        return _application.findElementsImpl(by, this);
    }

    protected String getDeviceId() {
        return _application.getDeviceId();
    }

    @Override
    public <X> X getScreenshotAs(OutputType<X> outputType) throws WebDriverException {
        // The screenshot is of the whole device, not cropped to this element.
        return _application.getDevice().getScreenshotAs(outputType);
    }

    @Override
    public Rectangle getRect() {
        // Each of getLocation and getSize sends two property commands, so a rectangle costs four
        // round trips. If either is missing the result is null, as it is for them.
        Point location = getLocation();
        Dimension size = getSize();
        return ((location != null) && (size != null)) ? new Rectangle(location, size) : null;
    }
}
