/*
 * Describes the criteria for finding a device, extending MobileDeviceObtainOptions with operating
 * system, application, hardware, network, location, persona, type and operability filters. Values
 * arrive through individual setters or through a map of MobileDeviceFindProperty keys, each of
 * which applies its own value to this object. addCommandParameters first adds the inherited
 * parameters, then each string criterion under its command key, and then lets an operability
 * score, if set, add its own entries.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public class MobileDeviceFindOptions extends MobileDeviceObtainOptions
{
    private String _os;
    private String _osVersion;
	private String _appName;
	private String _appVersion;
    private String _manufacturer;
    private String _model;
    private String _resolution;
    private String _network;
    private String _location;
    private String _description;
    private String _personaKey;
    private String _persona;
    private String _deviceType;
    /**
     * Unlike the string criteria, the score is an object that writes its own parameters.
     */
    private MobileDeviceOperabilityScore _operabilityScore;
	
    public MobileDeviceFindOptions()
    {
        super();
    }
	
    /**
     * Same as the no-argument constructor followed by setProperties, so a null map gives empty
     * options.
     */
    public MobileDeviceFindOptions(Map<MobileDeviceFindProperty, String> properties)
    {
    	super();
    	setProperties(properties);
    }

    public void setOS(String os)
    {
        _os = os;
    }

    /**
     * Stores the enum's internal name, so both overloads leave a plain string in _os; a null enum
     * throws NullPointerException here.
     */
    public void setOS(MobileDeviceOS os)
    {
        _os = os.getInternalName();
    }

    public void setOSVersion(String osVersion)
    {
        _osVersion = osVersion;
    }

    public void setAppName(String appName)
    {
    	_appName = appName;
    }
    
    public void setAppVersion(String appVersion)
    {
    	_appVersion = appVersion;
    }
    
    public void setManufacturer(String manufacturer)
    {
    	_manufacturer = manufacturer;
    }
    
    public void setModel(String model)
    {
    	_model = model;
    }

    public void setResolution(String resolution)
    {
        _resolution = resolution;
    }
    
    public void setNetwork(String network)
    {
        _network = network;
    }

    public void setLocation(String location)
    {
        _location = location;
    }
    
    public void setDescription(String description)
    {
        _description = description;
    }

    public void setPersonaKey(String personaKey)
    {
        _personaKey = personaKey;
    }
    
    public void setPersona(String persona)
    {
        _persona = persona;
    }
    
    public void setOperabilityScore(MobileDeviceOperabilityScore operabilityScore)
    {
    	_operabilityScore = operabilityScore;
    }
    
    public void setDeviceType(String deviceType)
    {
        _deviceType = deviceType;
    }
	
    /**
     * Each key applies its own value through setValue. A null map is ignored, and a key mapped to
     * null passes null on.
     */
    public void setProperties(Map<MobileDeviceFindProperty, String> properties)
    {
    	if (properties != null)
    	{
    		for (MobileDeviceFindProperty property : properties.keySet())
    		{
    			property.setValue(this, properties.get(property));
    		}
    	}
    }
    
	// ============================ Interface =============================
    public String getOs()
    {
        // Returns the stored string, whichever setOS overload set it.
        return _os;
    }

    public String getOsVersion()
    {
        return _osVersion;
    }
    
    public String getAppName()
    {
    	return _appName;
    }
    
    public String getAppVersion()
    {
    	return _appVersion;
    }
    
    public String getManufacturer()
    {
    	return _manufacturer;
    }
    
    public String getModel()
    {
    	return _model;
    }
    
    public String getResolution()
    {
        return _resolution;
    }
    
    public String getNetwork()
    {
        return _network;
    }
    
    public String getLocation()
    {
        return _location;
    }

    public String getDescription()
    {
        return _description;
    }
    
    public String getPersonaKey()
    {
        return _personaKey;
    }
    
    public String getPersona()
    {
        return _persona;
    }
    
    public String getDeviceType()
    {
        return _deviceType;
    }
    
    public MobileDeviceOperabilityScore getOperabilityScore()
    {
    	return _operabilityScore;
    }
    
    // ============================ Package ==============================
	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.options.MobileDeviceObtainOptions#addCommandParameters(java.util.Map)
	 */
	@Override
	void addCommandParameters(Map<String, String> params)
	{
        // The inherited obtain parameters are added before the find criteria.
        super.addCommandParameters(params);
        
        MobileOptionsUtils.addStringCommandParameter("os", _os, params);
        MobileOptionsUtils.addStringCommandParameter("osVersion", _osVersion, params);
        MobileOptionsUtils.addStringCommandParameter("manufacturer", _manufacturer, params);
        MobileOptionsUtils.addStringCommandParameter("appName", _appName, params);
        MobileOptionsUtils.addStringCommandParameter("appVersion", _appVersion, params);
        MobileOptionsUtils.addStringCommandParameter("model", _model, params);
        MobileOptionsUtils.addStringCommandParameter("resolution", _resolution, params);
        // Some keys differ from the field names: network is sent as operator and personaKey as
        // repositoryFile.
        MobileOptionsUtils.addStringCommandParameter("operator", _network, params);
        MobileOptionsUtils.addStringCommandParameter("location", _location, params);
        MobileOptionsUtils.addStringCommandParameter("description", _description, params);
        MobileOptionsUtils.addStringCommandParameter("repositoryFile", _personaKey, params);
        MobileOptionsUtils.addStringCommandParameter("persona", _persona, params);
        MobileOptionsUtils.addStringCommandParameter("deviceType", _deviceType, params);
        
        // The score adds its entries only when one was set; otherwise no score parameters are
        // written.
        if(_operabilityScore != null)
        {
        	_operabilityScore.addCommandParameters(params);
        }
	}
	
	@Override
	public String toString()
	{
		// Lists the main criteria; the persona key and persona are not included.
		return "MobileDeviceFindOptions [_os=" + _os + ", _osVersion="
                + _osVersion + ", _manufacturer=" + _manufacturer
                + ", _model=" + _model + ", _appName=" + _appName + ", _appVersion="
                + _appVersion + ", _resolution=" + _resolution + ", _network="
                + _network + ", _location=" + _location + ", _description="
                + _description + ", _deviceType=" + _deviceType
                + ", _operabilityScore=" + _operabilityScore + "]";
	}
}
