package com.zalvavel.selenium;

/**
 * Defines possible visibility values of device.
 */
public enum MobileVisibility {

	/** To be visible only by owner. */
	PRIVATE,
	/** To be visible for users in same group. */
	GROUP,
	/** To be visible for users. */
	PUBLIC,
	/** To be enforced by system admin. */
	SYSTEM;
}
