/*
 * Enumerates mobile browser types. Each constant carries the internal name written as the
 * automation parameter and supplies the browser name spellings it answers to, and getDefault
 * returns OS.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileBrowserType
{
	DEFAULT("simulated") {
	    @Override
	    public String[] getBrowserNames()
	    {
	        return new String[] {"mobileDefault", "mobiledefault", "MobileDefault"};
	    }
	},
	PERFECTO_MOBILE("native") {
		@Override
		public String[] getBrowserNames()
	    {
	        return new String[] {"zalvaVel", "zalvavel", "ZalvaVel"};
	    }
	},
	OS("os") {
		@Override
		public String[] getBrowserNames()
	    {
	        return new String[] {"mobileOS", "mobileos", "MobileOS"};
	    }
	},
	CHROME("chrome") {
		@Override
		public String[] getBrowserNames()
	    {
	        return new String[] {"mobileChrome", "mobilechrome", "MobileChrome", "chrome", "Chrome"};
	    }
	},
	SAFARI("safari") {
		@Override
		public String[] getBrowserNames()
	    {
	        return new String[] {"mobileSafari", "mobilesafari", "MobileSafari", "safari", "Safari"};
	    }
	} ;
	
	private String _internalName;
	
	MobileBrowserType(String internalName)
    {
        _internalName = internalName;
    }
    
	void addCommandParameters(Map<String, String> params)
    {
    	// Stored under the automation key, so DEFAULT sends simulated and OS sends os.
    	params.put("automation", _internalName);
    }

	public static MobileBrowserType getDefault()
	{
		return OS;
	}
	
	/**
	 * Each constant supplies its own spellings, such as mobileDefault, mobiledefault and
	 * MobileDefault for DEFAULT; CHROME and SAFARI also add plain chrome/Chrome and safari/Safari.
	 */
	public abstract String[] getBrowserNames();
}
