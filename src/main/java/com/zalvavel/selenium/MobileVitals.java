/*
 * Sends start and stop requests for a device's vitals as monitor-object commands on behalf of one
 * MobileDevice. Every request starts from the device's command parameters, may add a monitors list
 * and vital options, and runs through executeCommand with the device's execution id. Responses go
 * back to the device for processing.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileVitals;
import com.zalvavel.selenium.options.MobileDeviceVital;
import com.zalvavel.selenium.options.MobileDeviceVitalOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.List;
import java.util.Map;

public class MobileVitals extends MobileEntity implements IMobileVitals
{
    MobileVitals(IMobileServerConnector serverConnector, MobileDevice device)
    {
        super(serverConnector);
        _device = device;
    }

    private MobileDevice        _device;
    
    /*
     * (non-Javadoc)
     * @see com.zalvavel.selenium.api.IMobileVitals#startCollecting(java.util.List)
     */
    @Override
    public void startCollecting(List<MobileDeviceVital> vitals)
    {
        // A typed null variable makes the call pick the options overload. A bare null here would
        // match both the Integer and the MobileDeviceVitalOptions overloads and fail to compile.
        MobileDeviceVitalOptions options = null;
        startCollecting(vitals, options);
    }

    /*
     * (non-Javadoc)
     * @see com.zalvavel.selenium.api.IMobileVitals#startCollecting(java.util.List, java.lang.Integer)
     */
    @Override
    public void startCollecting(List<MobileDeviceVital> vitals, Integer interval)
    {
        MobileDeviceVitalOptions options = new MobileDeviceVitalOptions();
        options.setInterval(interval);
        startCollecting(vitals, options);
    }
    
    /*
     * (non-Javadoc)
     * @see com.zalvavel.selenium.api.IMobileVitals#startCollecting(java.util.List, com.zalvavel.selenium.options.MobileDeviceVitalOptions)
     */
    @Override
    public void startCollecting(List<MobileDeviceVital> vitals, MobileDeviceVitalOptions options)
    {
        Map<String, String> params = _device.getDeviceCommandParameters();
        addMonitorsCommandParameter(vitals, params);
        MobileOptionsUtils.addVitalOptions(options, params);
        executeCommand(_device.getExecutionId(), 
                       MobileConstants.MONITOR_OBJECT, MobileConstants.START_OPERATION, params, 
                       "start vitals " + vitals + " on device " + _device);
    }

    /*
     * (non-Javadoc)
     * @see com.zalvavel.selenium.api.IMobileVitals#stopCollecting(java.util.List)
     */
    @Override
    public void stopCollecting(List<MobileDeviceVital> vitals)
    {
        Map<String, String> params = _device.getDeviceCommandParameters();
        addMonitorsCommandParameter(vitals, params);
        executeCommand(_device.getExecutionId(), 
                       MobileConstants.MONITOR_OBJECT, MobileConstants.STOP_OPERATION, params, 
                       "stop vitals " + vitals + " on device " + _device);
    }

    /*
     * (non-Javadoc)
     * @see com.zalvavel.selenium.api.IMobileVitals#stopCollecting()
     */
    @Deprecated
    @Override
    public void stopCollecting()
    {
        // This builds the same parameters as stopCollecting(null), since a null list adds no
        // monitors key. Only the log description differs.
        Map<String, String> params = _device.getDeviceCommandParameters();
        executeCommand(_device.getExecutionId(), 
                       MobileConstants.MONITOR_OBJECT, MobileConstants.STOP_OPERATION, params, 
                       "stop all vitals on device " + _device);
    }
    
    private void addMonitorsCommandParameter(List<MobileDeviceVital> vitals, Map<String, String> params)
    {
        // With a null list the monitors key is left out entirely. An empty list still goes to
        // addListCommandParameter.
        if (vitals != null) {
            List<String> monitorNames = MobileOptionsUtils.getVitalNames(vitals);
            MobileOptionsUtils.addListCommandParameter(MobileConstants.MONITORS_PARAM, monitorNames, params);
        }
    }

    @Override
    protected String processResponse(String fullCommandName, Map<String, String> responseValues)
    {
        // Delegating to the device means vitals commands share the device's response handling.
        return _device.processResponse(fullCommandName, responseValues);
    }
}
