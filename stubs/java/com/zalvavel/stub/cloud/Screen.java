package com.zalvavel.stub.cloud;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * What a device shows: the open web page or application screen, as a document whose elements can
 * be located, clicked and set. The visual commands read it.
 */
public interface Screen {

	/** @return the shown document */
	Document getDocument();

	/** @return the element's place on the screen: left, top, width, height in pixels */
	int[] getRect(Element element);

	/** @return whether a person sees the element */
	boolean isDisplayed(Element element);

	/** Clicks the element. */
	void click(Element element);

	/** Sets the element's value, e.g. the text of a field. */
	void setValue(Element element, String value);
}
