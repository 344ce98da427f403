/*
 * Sends "vnetwork" commands (start, update and stop) to control network emulation on the bound
 * device. Each command uses a fresh device parameter map and the device's execution id, and its
 * response is handled by the device. Start and update encode the network options through
 * MobileOptionsUtils; stop sends only the device parameters.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileVirtualNetwork;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.MobileVirtualNetworkOptions;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.Map;

/**
 * Handles network conditions setting over a mobile device.
 */
public class MobileVirtualNetwork extends MobileEntity implements IMobileVirtualNetwork {
	
	/**
	 * The device that supplies the base parameters and the execution id, and that interprets
	 * responses.
	 */
	private MobileDevice _device;

	MobileVirtualNetwork(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
		this._device = device;
	}

	@Override
	public void start(MobileVirtualNetworkOptions options) {
		
		// Start clears the update mode on the caller's own options object before encoding. A mode
		// set for updates is therefore never sent with start, and it stays cleared if the same
		// object is later passed to update.
		options.setUpdateMode(null);
		
		// build parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		MobileOptionsUtils.addNetworkVirtualizationOptions(options, params);

		// execute command
		this.executeCommand(this._device.getExecutionId(), "vnetwork", "start", params, "start virtual network emulation on device " + _device);
	}

	@Override
	public void update(MobileVirtualNetworkOptions options) {

		// build parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// Unlike start, update keeps whatever update mode the options carry.
		MobileOptionsUtils.addNetworkVirtualizationOptions(options, params);

		// execute command
		this.executeCommand(this._device.getExecutionId(), "vnetwork", "update", params, "update virtual network emulation on device " + this._device);
	}

	@Override
	public void stop() {

		// build parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();

		// execute command
		this.executeCommand(this._device.getExecutionId(), "vnetwork", "stop", params, "stop virtual network emulation on device " + this._device);
	}

	@Override
	protected String processResponse(String fullCommandName,
			Map<String, String> responseValues) {
		// Delegates so that vnetwork responses are interpreted by the device.
		return this._device.processResponse(fullCommandName, responseValues);
	}
}
