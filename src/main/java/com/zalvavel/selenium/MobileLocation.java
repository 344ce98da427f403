/*
 * Base for locations that write their own parameters into a device command map.
 */
package com.zalvavel.selenium;

import java.util.Map;

public abstract class MobileLocation {

	abstract void addCommandParameters(Map<String, String> params) ;
}
