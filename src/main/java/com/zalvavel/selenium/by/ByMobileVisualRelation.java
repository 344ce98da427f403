package com.zalvavel.selenium.by;

import org.openqa.selenium.By;

/**
 * Visual locator by relation between two elements.
 * 
 * Reference Element is the known element by its by type (xpath, id, etc.).
 * Target element needs to be found by its text or image relative to the Reference Element.
 */
public class ByMobileVisualRelation extends ByMobile {	
	By _referenceElement;
	By _targetElement;

	/**
	 * The reference element is stored as given, any By; only the target is checked and may be
	 * converted.
	 */
	ByMobileVisualRelation(By referenceElement, By targetElement) {
		this._referenceElement = referenceElement;
		updateTargetElement(targetElement);
	}

	/**
	 * Any ByMobile is kept unchanged. Other Selenium locators besides ByLinkText throw.
	 */
	private void updateTargetElement(By targetElement) {
		if (targetElement instanceof ByMobile) {
			this._targetElement = targetElement;
		} else if (targetElement instanceof By.ByLinkText) {
			// ByLinkText is in the main Selenium framework while ByMobileText is in the mobile framework.
			// So here we try to extract the text from the ByLinkText
			String text = targetElement.toString();
			// Only the first ": " is cut, so "X: Save: now" gives the text "Save: now".
			int index = text.indexOf(": ");
			if (index == -1) {
				throw new RuntimeException("Failed to extract text from " + targetElement);
			}
			text = text.substring(index + 2);
			this._targetElement = ByMobile.linkText(text);
		} else {
			throw new RuntimeException(
					"Finding target element with visual relation and by " + targetElement + " is not supported");			
		}
	}

	@Override
	String getType() {
		return "visual";
	}

	@Override
	String getControlType() {
		return "visual";
	}

	/**
	 * Always empty; the locator data lives in the reference and target elements.
	 */
	@Override
	public String getValue() {
		return "";
	}
	
	public By getReferenceElement() {
		return _referenceElement;
	}
	
	public By getTargetElement() {
		return _targetElement;
	}

	@Override
	public String toString() {
		return "By.visualRelation: " + this._referenceElement + ", " + this._targetElement;
	}

}
