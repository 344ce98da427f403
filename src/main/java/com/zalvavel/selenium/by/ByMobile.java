package com.zalvavel.selenium.by;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebElement;

/**
 * Define how to identify a mobile element
 */
public abstract class ByMobile extends By {
	
	/**
	 * Resolution is handed back to the context with this locator itself, so how each mobile kind
	 * is searched is decided by the context, not here.
	 */
	@Override
	public List<WebElement> findElements(SearchContext context) {
		return context.findElements(this);
	}
	
	/**
	 * @param className The String value of the system mobile class.
	 * @return A By which locates elements by their class name.
	 */
	public static ByMobileClass className(String className) {
		return new ByMobileClass(className);
	}

	/**
	 * @param id The String value of the system mobile id.
	 * @return A By which locates elements by their id.
	 */
	public static ByMobileId id(String id) {
		return new ByMobileId(id);
	}
	
	/**
	 * @param accessibilityId The String value of the accessibility id.
	 * @return A By which locates elements by their accessibility id.
	 */
	public static ByMobileAccessibilityId accessibilityId(String accessibilityId) {
		return new ByMobileAccessibilityId(accessibilityId);
	}
	
	/**
	 * @param uiAutomator The String expression to evaluate
	 * @return A By which locates elements by Android's UI Automator expression
	 */
	public static ByMobileUIAutomator uiAutomator(String uiAutomator) {
		return new ByMobileUIAutomator(uiAutomator);
	}

	/**
	 * @param uiAutomation The String expression to evaluate
	 * @return A By which locates elements by Apple's UI Automation expression
	 */
	public static ByMobileUIAutomation uiAutomation(String uiAutomation) {
		return new ByMobileUIAutomation(uiAutomation);
	}

	/**
	 * @param predicate The String expression to evaluate
	 * @return A By which locates elements by Apple's predicate expression
	 */
	public static ByMobilePredicate predicate(String predicate) {
		return new ByMobilePredicate(predicate);
	}

	/**
	 * @param classChain The String expression to evaluate
	 * @return A By which locates elements by Apple's class chain expression
	 */
	public static ByMobileClassChain classChain(String classChain) {
		return new ByMobileClassChain(classChain);
	}

	/**
	 * @param cacheId The String expression to evaluate
	 * @return A By which locates elements by their cache id
	 */
	public static ByMobileCacheId cacheId(String cacheId) {
		return new ByMobileCacheId(cacheId);
	}

	/**
	 * @param name The String expression to evaluate
	 * @return A By which locates elements by their name
	 */
	public static ByMobileName name(String name) {
		return new ByMobileName(name);
	}

	/**
	 * @param text The String expression to evaluate
	 * @return A By which locates elements by a link and it's text
	 */
	public static ByMobileText linkText(String text) {
		return new ByMobileText(text);
	}

	/**
	 * @param text The String expression to evaluate
	 * @return A By which locates elements by a link and part of it's text
	 */
	public static ByMobilePartialText partialLinkText(String text) {
		return new ByMobilePartialText(text);
	}

	/**
	 * @param tagName The String expression to evaluate
	 * @return A By which locates elements by their tag name
	 */
	public static ByMobileTagName tagName(String tagName) {
		return new ByMobileTagName(tagName);
	}

	/**
	 * @param xpath The String value of the element xpath.
	 * @return A By which locates elements by their xpath.
	 */
	public static ByMobileXPath xpath(String xpath) {
		return new ByMobileXPath(xpath);
	}
	
	/**
	 * @param cssSelector The String value of the element CSS.
	 * @return A By which locates elements by their CSS Selector.
	 */
	public static ByMobileCssSelector cssSelector(String cssSelector) {
		return new ByMobileCssSelector(cssSelector);
	}
	
	/**
	 * @param imageKey The String value of the image.
	 * @return A By which locates elements by their image.
	 */
	public static ByMobileImage image(String imageKey) {
		return new ByMobileImage(imageKey);
	}
	
	/**
	 * @param referenceElement The By value of the reference element.
	 * @param targetElement The By value of the target element. Can be even a vision based ByMobile, such as xpath, className, etc. 
	 * @return A By which locates elements by their visual relation to the reference element.
	 */
	public static ByMobileVisualRelation visualRelation(By referenceElement, By targetElement) {
		return new ByMobileVisualRelation(referenceElement, targetElement);
	}
	
	/**
	 * Creates a By for an element value returned by a find; xpath unless overridden.
	 * @param element The String value of the element.
	 * @return A By which locates the given element.
	 */
	public ByMobile createByForFindResult(String element) {
		// Subclasses override this so results keep their own kind; id, className, name, both link
		// texts, tagName, accessibilityId, image and visual relation do not, so their results
		// become xpath locators.
		return ByMobile.xpath(element);
	}
	
	/**
	 * Package-private, so outside code reaches them only through ByMobileUtils. getControlType can
	 * differ from getType: className gives "class", linkText gives "label" and xpath gives
	 * "controlId".
	 */
	abstract String getType();
	abstract String getControlType();
	public abstract String getValue();
	
	
	/**
	 * @param byStr The mobile By solver.
	 * @param value The element locator
	 * @return A ByMobile of given type and value
	 */
	public static ByMobile getByMobile(String byStr, String value) {
		// Maps a TYPE constant back to a locator. Only five types are recognised here, so
		// predicate and classChain strings are not among them. A null byStr throws
		// NullPointerException from the switch.
		ByMobile by = null;
		switch(byStr) {
		case ByMobileXPath.TYPE:
			by = ByMobile.xpath(value);
			break;
		case ByMobileCssSelector.TYPE:
			by = ByMobile.cssSelector(value);
			break;
		case ByMobileUIAutomator.TYPE:
			by = ByMobile.uiAutomator(value);
			break;
		case ByMobileUIAutomation.TYPE:
			by = ByMobile.uiAutomation(value);
			break;
		case ByMobileCacheId.TYPE:
			by = ByMobile.cacheId(value);
			break;
		// A byStr that matches no case is not rejected; it is read as xpath and the value is kept.
		default:
			by = ByMobile.xpath(value);
			break;
		}
		return by;
	}
}
