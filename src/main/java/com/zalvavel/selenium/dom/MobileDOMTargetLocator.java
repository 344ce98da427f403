package com.zalvavel.selenium.dom;

import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.MobileTargetLocator;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.by.ByMobileXPath;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.internal.WrapsElement;

/**
 * Manages the switch between DOM frames in a DOM application.
 * 
 * <p>
 * Usage of frame commands is based on the current webview. Before using one of
 * the frame commands, first set the webview to the frame you want to work on.
 * 
 * @see MobileDOMOptions#setWebViewIndex
 *
 */

public class MobileDOMTargetLocator extends MobileTargetLocator {

	/** The application associated with this instance. */
	private MobileDOMApplication _application;

	/**
	 * Instantiates a new mobile DOM target locator.
	 * 
	 * @param application
	 *            the application
	 */
	public MobileDOMTargetLocator(MobileDOMApplication application) {
		_application = application;
	}

	/**
	 * Switch to the default content of the web view by clearing the frame
	 * scopes of the current web view.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#defaultContent
	 * @return the selected target
	 */
	public WebDriver defaultContent() {
		return _application.defaultContent();
	}

	/**
	 * Switch to the frame of the current web view at the specified index.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#frame
	 * @param index
	 *            frame index
	 * @return the selected target
	 */
	@Override
	public WebDriver frame(int index) {
		// The index counts from 0; XPath positions start at 1 and count frames and iframes together in document order.
		// Example: index 1 gives "(//frame | //iframe)[2]", the second such element.
		String xPath = "(//frame | //iframe)[" + (index + 1) + "]";
		ByMobileXPath by = ByMobile.xpath(xPath);
		return _application.frameImpl(by);
	}

	/**
	 * Switch to the frame of the current web view, using the id or name
	 * attribute.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#frame
	 * @param nameOrId
	 *            value of id or name attribute
	 * @return the selected target
	 */
	@Override
	public WebDriver frame(String nameOrId) {
		// The value is matched against either name or id on both frame and iframe. Example: "main"
		// gives //frame[@name="main" or @id="main"] and the same for iframe.
		String attributeCondition = "[@name=\"" + nameOrId + "\" or @id=\"" + nameOrId + "\"]";
		String xPath = "(//frame" + attributeCondition + " | //iframe" + attributeCondition + ")";
		ByMobileXPath by = ByMobile.xpath(xPath);
		return _application.frameImpl(by);
	}

	/**
	 * Switch to the frame of the current web view, by web element.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#frame
	 * @param frameElement
	 *            the element to switch to
	 * @return the selected target
	 */
	@Override
	public WebDriver frame(WebElement frameElement) {
		// One wrapping layer is removed, and only if the wrapped element is a MobileElement.
		// Anything that is not a MobileElement after that throws ClassCastException.
		if (frameElement instanceof WrapsElement && ((WrapsElement) frameElement).getWrappedElement() instanceof MobileElement) {
			frameElement = ((WrapsElement) frameElement).getWrappedElement();
		}
		// The element's locator is reused, not the element itself, so the frame is located again
		// under the current scopes.
		ByMobile by = ((MobileElement) frameElement).getBy();
		return _application.frameImpl(by);
	}

	/**
	 * Switch to the parent frame of the current web view.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#parentFrame
	 * @return the selected target
	 */
	@Override
	public WebDriver parentFrame() {
		return _application.parentFrame();
	}

	public WebDriver window(String nameOrHandle) {
		// The name or handle is ignored; the same application is always returned and no command is
		// sent.
		return _application;
	}

	/**
	 * Gets the active element.
	 * 
	 * @see org.openqa.selenium.WebDriver.TargetLocator#activeElement()
	 * @return the active element
	 */
	@Override
	public WebElement activeElement() {
		return _application.activeElement();
	}

}
