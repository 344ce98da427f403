/*
 * Sends domain commands for one device: set maps a domain name to an IP address, and reset issues
 * the reset operation on the domain object. Each call starts from the device's own command
 * parameters, runs the command under the device's execution id, and hands the response back to the
 * device for processing.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileDomains;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.Map;

public class MobileDomains extends MobileEntity implements IMobileDomains {

	private MobileDevice _device;

	MobileDomains(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
	
		_device = device;
	}

	public void set(String domain, String ip) {

		// A fresh map from the device identifies it, and the domain and IP are added to that map
		// before the command runs; the last argument to executeCommand is a text description of
		// the command.
		Map<String, String> params = _device.getDeviceCommandParameters();
		MobileOptionsUtils.addStringCommandParameter(MobileConstants.DOMAIN_PARAM, domain, params);
		MobileOptionsUtils.addStringCommandParameter(MobileConstants.IP_PARAM, ip, params);
		executeCommand(
				_device.getExecutionId(),
				MobileConstants.DOMAIN_OBJECT,
				MobileConstants.SET_OPERATION,
				params,
				"set domain " + domain + " to ip " + ip + " for device "
						+ _device);

	}

	public void reset() {
		Map<String, String> params = _device.getDeviceCommandParameters();
		executeCommand(_device.getExecutionId(), MobileConstants.DOMAIN_OBJECT,
				MobileConstants.RESET_OPERATION, params,
				"reset domains for device " + _device);
	}

	protected String processResponse(String fullCommandName,
			Map<String, String> responseValues) {
		return _device.processResponse(fullCommandName, responseValues);
	}


}
