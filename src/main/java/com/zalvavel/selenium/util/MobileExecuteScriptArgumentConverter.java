package com.zalvavel.selenium.util;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.by.ByMobileUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts script arguments recursively, the reverse of {@link MobileExecuteScriptResultConverter}:
 * an element becomes a map of its locator value under "ELEMENT" and its locator type under "BY",
 * collections become lists and maps have their values converted.
 */
public class MobileExecuteScriptArgumentConverter implements Function<Object, Object> {

	private static final String ARGUMENT_ELEMENT_KEY = "ELEMENT";
	private static final String ARGUMENT_BY_KEY = "BY";

	@Override
	public Object apply(Object argument) {
		if (argument instanceof MobileElement) {
			ByMobile by = ((MobileElement) argument).getBy();
			Map<String, String> element = new HashMap<String, String>();
			element.put(ARGUMENT_ELEMENT_KEY, ByMobileUtils.getValue(by));
			element.put(ARGUMENT_BY_KEY, ByMobileUtils.getType(by));
			return element;
		} else if (argument instanceof Collection<?>) {
			return Lists.newArrayList(Iterables.transform((Collection<?>) argument, this));
		} else if (argument instanceof Map<?, ?>) {
			return Maps.newHashMap(Maps.transformValues((Map<?, ?>) argument, this));
		} else {
			return argument;
		}
	}
}
