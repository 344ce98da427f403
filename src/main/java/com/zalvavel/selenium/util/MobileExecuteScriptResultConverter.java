package com.zalvavel.selenium.util;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.dom.MobileDOMApplication;
import com.zalvavel.selenium.dom.MobileDOMElement;

import java.util.Collection;
import java.util.Map;

import org.openqa.selenium.WebElement;

/**
 * Converts script results recursively: collections become lists, element maps become elements,
 * other maps have their values converted, and numbers are widened.
 */
public class MobileExecuteScriptResultConverter implements Function<Object, Object> {
	
	private static final String RESULT_ELEMENT_KEY = "ELEMENT";
	private static final String RESULT_BY_KEY = "BY";
	private MobileDOMApplication _mobileApplication;
	
	public MobileExecuteScriptResultConverter(MobileDOMApplication mobileApplication) {
		_mobileApplication = mobileApplication;
	}

	@Override
	public Object apply(Object result) {
		// If the result is a collection
		if (result instanceof Collection<?>) {
			Collection<?> results = (Collection<?>)result;
			// Lists.newArrayList copies the converted items at once, so the result does not depend
			// on the source collection afterwards.
			return Lists.newArrayList(Iterables.transform(results, this));
		} else if (result instanceof Map<?, ?>) { // We will assume that there is no embedded collection inside the map
			Map<?, ?> resultAsMap = (Map<?, ?>)result;
			// first we check if we have the ELEMENT key. If it is the case, it means that we are having a WebElement
			// and the map values are it's properties.
			if (resultAsMap.containsKey(RESULT_ELEMENT_KEY)) {
				// A map with an ELEMENT key is taken to describe one element. It becomes a
				// MobileDOMElement that shares the application's connection and tab.
				ByMobile byMobile = this.getByMobile(resultAsMap);
				WebElement element = _mobileApplication.createWebElement(byMobile);
				if (_mobileApplication.getConnection() != null) {
					((MobileDOMElement)element).setConnection(_mobileApplication.getConnection());
				}
				if (_mobileApplication.getTab() != null) {
					((MobileDOMElement)element).setTab(_mobileApplication.getTab());
				}
				return element;
			} else { 
				// Otherwise we will just transform the values
				return Maps.transformValues(resultAsMap, this);
			}
		} else if (result instanceof Number) { // check if is a Long or Double.
			// Float and Double become Double and all other numbers become Long, so Integer 3 is
			// returned as 3L.
			if ((result instanceof Float) || (result instanceof Double)) {
				return ((Number) result).doubleValue();
			} else {
				return ((Number) result).longValue();
			}
		} else {
			return result;
		}
	}
	
	private ByMobile getByMobile(Map<?, ?> resultAsMap) {
		// String.valueOf turns a missing ELEMENT value into the text "null". The BY entry must be
		// a String, or the cast throws.
		String value = String.valueOf(resultAsMap.get(RESULT_ELEMENT_KEY));
		String byString = (String) resultAsMap.get(RESULT_BY_KEY);
		ByMobile by = ByMobile.getByMobile(byString, value);
		return by;
	}

}
