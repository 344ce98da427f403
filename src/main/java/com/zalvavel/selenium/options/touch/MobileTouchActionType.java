package com.zalvavel.selenium.options.touch;

/**
 * Represent the mobile touch action type. 
 *
 */
public enum MobileTouchActionType {
	/**
	 * Names are written upper case, as is, into each encoded touch action.
	 */
	SINGLE, DOUBLE, DRAG, UP, DOWN, WAIT;
}
