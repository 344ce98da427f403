/*
 * Declares a virtual network lifecycle: start with options, update with options, and stop.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileVirtualNetworkOptions;

public interface IMobileVirtualNetwork {
	void start(MobileVirtualNetworkOptions options);
	
	void update(MobileVirtualNetworkOptions options);
	
	void stop();
}
