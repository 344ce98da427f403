/*
 * Drives a device application through visual search alone: elements are found by on-screen text,
 * by an image uploaded to the repository, or by a visual relation between a reference element and
 * a target element. Each search builds a parameter map from device, timeout, report and visual
 * options and sends a find command to the server. A true result becomes a MobileVisualElement
 * holding the locator; a false one raises NoSuchElementException. processResponse records the
 * visual analysis of each handled response for getVisualAnalysisResult, and navigation, lifecycle,
 * script, URL, XPath, id and class name calls throw UnsupportedOperationException.
 */
package com.zalvavel.selenium.visual;

import com.zalvavel.selenium.MobileApplication;
import com.zalvavel.selenium.MobileDevice;
import com.zalvavel.selenium.api.IMobileVisualAnalysisResult;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.by.ByMobileImage;
import com.zalvavel.selenium.by.ByMobileText;
import com.zalvavel.selenium.by.ByMobileUtils;
import com.zalvavel.selenium.by.ByMobileVisualRelation;
import com.zalvavel.selenium.options.MobileDOMPerformanceProperty;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.visual.MobileVisualRelationDirection;
import com.zalvavel.selenium.options.visual.MobileVisualRelationInline;
import com.zalvavel.selenium.options.visual.MobileVisualRelations;
import com.zalvavel.selenium.options.visual.image.MobileImageAnalysisOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageFindOptions;
import com.zalvavel.selenium.options.visual.image.MobileVisualImageOptionsUtils;
import com.zalvavel.selenium.options.visual.text.MobileScreenTextOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextAnalysisOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextFindOptions;
import com.zalvavel.selenium.options.visual.text.MobileVisualTextOptionsUtils;
import com.zalvavel.selenium.output.MobileCommandOutputUtils;
import com.zalvavel.selenium.output.MobileVisualAnalysisResult;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileRepositoryItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class MobileVisualApplication extends MobileApplication {
    /**
     * Replaced in processResponse on every handled response, so it holds the analysis of the most
     * recent command rather than of a chosen search; it is null until the first response.
     */
    private MobileVisualAnalysisResult _visualAnalysisResult;

    MobileVisualApplication(IMobileServerConnector serverConnector, MobileDevice device) {
        super(serverConnector, device);
    }

    /**
     * Throws for any argument, as do the other overrides below whose whole body is a throw;
     * callers cannot use them on this application.
     */
    @Override
    public void get(String url) {
        throw new UnsupportedOperationException("Get is not supported.");
    }

    @Override
    public void open() {
        throw new UnsupportedOperationException("Open is not supported.");
    }

    public void close() {
        throw new UnsupportedOperationException("Close is not supported.");    
    }

    @Override
    public void uninstall() {
        throw new UnsupportedOperationException("Uninstall is not supported.");    
    }

    public WebDriver.Navigation navigate() {
        throw new UnsupportedOperationException("Navigate is not supported.");    
    }

    public void quit() {
        throw new UnsupportedOperationException("Quit is not supported.");    
    }

    @Override
    public void clean() {
        throw new UnsupportedOperationException("Clean is not supported.");    
    }

    @Override
    public Object executeScript(String script, Object... args) {
        throw new UnsupportedOperationException("Execute script is not supported.");    
    }

    public String getCurrentUrl() {
        throw new UnsupportedOperationException("Get current url is not supported.");    
    }

    /**
     * Unlike the other navigation calls, switching is supported, through a locator bound to this
     * application.
     */
    public WebDriver.TargetLocator switchTo() {
        return new MobileVisualTargetLocator(this);
    }

    /**
     * Returns the screen text rather than markup: the screen text options and report options are
     * added to the device parameters and sent as a "screen text" data command, whose result is
     * returned unchanged.
     */
    public String getPageSource() {
        MobileScreenTextOptions options = manageMobile().visualOptions().screenTextOptions();
        Map<String, String> params = getDeviceCommandParameters();
        MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
        MobileVisualTextOptionsUtils.addScreenTextParameters(options, params);
        String text = executeDataCommand(getExecutionId(), "screen", "text", params, "get screen text for device " + getDeviceId());
        return text;
    }

    public String getTitle() {
        throw new UnsupportedOperationException("Get title is not supported.");    
    }

    @Override
    public String getUserAgent() {
        throw new UnsupportedOperationException("Get user agent is not supported.");    
    }

    /**
     * Left empty so that no scrolling parameters are added to commands the parent class builds.
     */
    @Override
    protected void addScrollingOptions(Map<String, String> params) {
    }

    /**
     * Yields at most one element, because each visual search returns a single match. A
     * NoSuchElementException from the search becomes an empty list, while an unsupported locator
     * type throws UnsupportedOperationException, which is not caught. For example, a text locator
     * whose text is not on screen makes findElementByLinkText throw; the catch swallows it,
     * element stays null, and the list comes back empty.
     */
    @Override
    protected List<WebElement> findElementsImpl(ByMobile by) { 
        List<WebElement> elements = new LinkedList<WebElement>();
        WebElement element = null;
        try {
            if (by instanceof ByMobileText) {
                element = findElementByLinkText(ByMobileUtils.getValue(by));
            } else if (by instanceof ByMobileImage) {
                element = findElementByImage(ByMobileUtils.getValue(by));
            } else if (by instanceof ByMobileVisualRelation) {
                ByMobileVisualRelation byMobile = (ByMobileVisualRelation) by;
                element = findElementByVisualRelation(byMobile);
            } else {
                throw new UnsupportedOperationException("Find elements by " + by + " is not supported.");
            }
        } catch (NoSuchElementException ex) {
            // Content that is not on the screen gives an empty list.
        }
        
        if (element != null) {
            elements.add(element);
        }
        
        return elements;
    }

    @Override
    public WebElement findElementByXPath(String xpath) {
        throw new UnsupportedOperationException("Find element by xpath is not supported.");        
    }

    @Override
    public List<WebElement> findElementsByXPath(String xpath) {
        throw new UnsupportedOperationException("Find elements by xpath is not supported.");        
    }

    @Override
    public WebElement findElementById(String id) {
        throw new UnsupportedOperationException("Find element by id is not supported.");            
    }

    @Override
    public List<WebElement> findElementsById(String id) {
        throw new UnsupportedOperationException("Find elements by id is not supported.");            
    }

    /**
     * A name is searched as plain on-screen text, the same way partial link texts and tag names
     * are below.
     */
    @Override
    public WebElement findElementByName(String name) {
        return findElementByLinkText(name);    
    }

    @Override
    public List<WebElement> findElementsByName(String name) {
        return findElementsByLinkText(name);    
    }

    /**
     * The text find options control how the text is matched. A true result yields an element
     * holding a link-text locator, not a server element id; false raises NoSuchElementException
     * naming the searched text.
     */
    @Override
    public WebElement findElementByLinkText(String text) {
        MobileTextFindOptions textFindOptions = manageMobile().visualOptions().textFindOptions();
        Map<String, String> params = createTextFindParams(text, textFindOptions);
        boolean found = findText(text, params);
        if (found) {
            return createWebElement(ByMobile.linkText(text));
        }
        
        throw new NoSuchElementException("Element with text " + text + " wasn't found.");        
    }

    @Override
    public List<WebElement> findElementsByLinkText(String text) {
        // Throws for any text, so every list form that delegates here (name, partial link text,
        // tag name) throws too; lists come only through findElementsImpl.
        throw new UnsupportedOperationException("Find elements by text is not supported.");                
    }

    private WebElement findElementByImage(String image) {
        // The image is uploaded first so the find command can refer to it by its repository key.
        MobileRepositoryItem repositoryItem = getRepositoryUtils().uploadMedia(image);
        String imageKey = repositoryItem.getKey();
        MobileImageFindOptions options = manageMobile().visualOptions().imageFindOptions();
        Map<String, String> params = createImageFindParams(imageKey, options);
        try {
            boolean found = findImage(imageKey, params);
            if (found) {
                return createWebElement(ByMobile.image(image));
            }
        } finally {
            repositoryItem.clean();
        }
        
        // Reached only when the find returned false, after cleanup; the message carries the
        // repository key, not the image path the caller gave.
        throw new NoSuchElementException("Element with image " + imageKey + " wasn't found.");                
    }
    
    /**
     * The reference is found first with the relation options cleared, then the target with them in
     * place; a NoSuchElementException from either search stops here. The element returned holds
     * the whole relation locator rather than the target's.
     */
    private WebElement findElementByVisualRelation(ByMobileVisualRelation byMobile) {
        findReferenceElement(byMobile);
        findElement(byMobile.getTargetElement());
        
        WebElement element = createWebElement(byMobile);
        
        return element;
    }

    /**
     * Direction and inline live in the shared visual options, so they are saved, cleared so that
     * the reference search is sent without them, and restored in finally even when the search
     * throws. Without the restore, later searches would run with no direction or inline.
     */
    void findReferenceElement(ByMobileVisualRelation byMobile) {
        MobileVisualRelations visualRelationsOptions = manageMobile().visualOptions().genericOptions().visualRelations();
        MobileVisualRelationDirection direction = visualRelationsOptions.getDirection();
        MobileVisualRelationInline inline = visualRelationsOptions.getInline();
        visualRelationsOptions.setDirection(null);
        visualRelationsOptions.setInline(null);
        try {
            findElement(byMobile.getReferenceElement());
        } finally {
            visualRelationsOptions.setDirection(direction);
            visualRelationsOptions.setInline(inline);
        }
    }
    
    @Override
    public WebElement findElementByPartialLinkText(String text) {
        return findElementByLinkText(text);            
    }

    @Override
    public List<WebElement> findElementsByPartialLinkText(String text) {
        return findElementsByLinkText(text);            
    }

    @Override
    public WebElement findElementByClassName(String className) {
        throw new UnsupportedOperationException("Find element by class name is not supported.");            
    }

    @Override
    public List<WebElement> findElementsByClassName(String className) {
        throw new UnsupportedOperationException("Find elements by class name is not supported.");            
    }

    @Override
    public WebElement findElementByTagName(String tagName) {
        return findElementByLinkText(tagName);            
    }

    @Override
    public List<WebElement> findElementsByTagName(String tagName) {
        return findElementsByLinkText(tagName);            
    }

    @Override
    public String getProperty(String property) {
        throw new UnsupportedOperationException("Get page property is not supported.");    
    }

    @Override
    public String getProperty(String property, String performance) {
        throw new UnsupportedOperationException("Get page property is not supported.");    
    }

    @Override
    public String getPerformanceProperty(MobileDOMPerformanceProperty performance) {
        throw new UnsupportedOperationException("Get performance property is not supported.");    
    }

    @Override
    public IMobileVisualAnalysisResult getVisualAnalysisResult() {    
        return _visualAnalysisResult;
    }
    
    /**
     * Sends a "text find" command and reads its result as a boolean; the text and device id go
     * into the descriptions passed with the command and with the result.
     */
    private boolean findText(String text, Map<String, String> params) {
        String result = executeCommand(getExecutionId(), "text", "find", params, "perform find text with '" + text + "' on device " + getDeviceId());
        Boolean success = getBooleanResult(result, "find result for text '" + text + "' on device " + getDeviceId());
        return success;
    }

    private boolean findImage(String imageKey, Map<String, String> params) {
        String result = executeCommand(getExecutionId(), "image", "find", params, "perform find image with '" + imageKey + "' on device " + getDeviceId());
        Boolean success = getBooleanResult(result, "find result for image '" + imageKey + "' on device " + getDeviceId());
        return success;
    }
    
    /**
     * Used for text finds: content must be non-null, the timeout comes from the implicit wait, and
     * report and analysis options are added last. Any text analysis options can be passed,
     * including the find options from findElementByLinkText.
     */
    Map<String, String> createTextFindParams(String content, MobileTextAnalysisOptions options) {
        assertParamNotNull("content", content);
        Map<String, String> params = getDeviceCommandParameters();
        params.put("content", content);
        MobileOptionsUtils.addTimeoutCommandParameter(getImplicitlyWait(), params);
        MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
        MobileVisualTextOptionsUtils.addTextAnalysisParameters(options, params);
        return params;
    }

    /**
     * Built in the same order as the text parameters, with the repository key as content; unlike
     * the text form, it does not assert that the content is non-null.
     */
    Map<String, String> createImageFindParams(String imageKey, MobileImageAnalysisOptions options) {
        Map<String, String> params = getDeviceCommandParameters();
        params.put("content", imageKey);
        MobileOptionsUtils.addTimeoutCommandParameter(getImplicitlyWait(), params);
        MobileOptionsUtils.addReportOptions(manageMobile().reportOptions(), params);
        MobileVisualImageOptionsUtils.addImageAnalysisParameters(options, params);
        return params;
    }
    
    /**
     * The analysis is recorded before the parent handles the response, so it is set even if the
     * parent's handling throws.
     */
    @Override
    protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
        _visualAnalysisResult = MobileCommandOutputUtils.processAnalysisValues(responseValues);
        return super.processResponse(fullCommandName, responseValues);
    }

    /**
     * Each element wraps the server connector, this application and the locator it was found with.
     */
    @Override
    public WebElement createWebElement(ByMobile byMobile) {
        WebElement element = new MobileVisualElement(_serverConnector, this, byMobile);
        return element;
    }

    @Override
    protected String getElementObject() {
        return null;
    }

    @Override
    public String toString() {
        return "Mobile visual application";
    }
}
