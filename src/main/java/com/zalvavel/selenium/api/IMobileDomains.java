/*
 * Declares setting a host name's address, and a reset of such settings.
 */
package com.zalvavel.selenium.api;

public interface IMobileDomains {
	void set(String hostName, String address);
	void reset();
}
