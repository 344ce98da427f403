package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * The Mobile intent options
 * @see IMobileDevice#sendIntent(MobileIntentOptions)
 *
 */
public class MobileIntentOptions {

    private String _action;
	private String _category;
	private String _flags;
	private String _arguments;
	
	public MobileIntentOptions(){	
	}
	
	/**
	 * Any argument may be null; null fields are left out of the command.
	 */
	public MobileIntentOptions(String action, String category, String flags, String arguments){
		_action= action;
		_category = category ;
		_flags = flags;
		_arguments = arguments;
	}
	
	public void setAction(String action) {
		_action = action;
	}
	
	/** 
	 * @param category
	 *  ,i.e.: -c category-name.
	 */
	public void setCategory(String category){
		_category = category;
	}
	
	/**
	 * Sets the intent flags that control how the intent is handled,
	 * i.e.: -f 0x10000000.
	 */
	public void setFlags(String flags){
		_flags = flags;
	}
	
	/** 
	 * @param arguments are additional intent arguments. i.e. -n /package_name-./activity_name.
	 */
	public void setArguments(String arguments){
		_arguments = arguments;
	}
	
	/**
	 * No formatting is applied: each value is sent exactly as set, e.g. flags as "-f 0x10000000".
	 */
	void addCommandParameters(Map<String, String> params) {
	    MobileOptionsUtils.addStringCommandParameter("action", _action, params);
		MobileOptionsUtils.addStringCommandParameter("category", _category, params);
		MobileOptionsUtils.addStringCommandParameter("flags", _flags, params);
		MobileOptionsUtils.addStringCommandParameter("arguments", _arguments, params);		
	}
}
