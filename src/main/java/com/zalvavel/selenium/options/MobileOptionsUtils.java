/*
 * Static helpers that write optional command values into a caller-supplied string map. Most
 * helpers check for null first and then write nothing, so an unset option leaves no key at all.
 * List helpers flatten values into keys numbered from 1. The option-object helpers pass the map to
 * that object's own addCommandParameters. All writes use Map.put, so a later call with the same
 * key replaces the earlier value.
 */
package com.zalvavel.selenium.options;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MobileOptionsUtils {
	/**
	 * The caller picks the strings for each state, so with trueValue "on" and falseValue "off", a
	 * false value puts name=off; null puts nothing.
	 */
	public static void addBooleanCommandParameter(String name, Boolean value, String trueValue, String falseValue, Map<String, String> params) {
		if (value != null) {
			String paramValue = value ? trueValue : falseValue;
			params.put(name, paramValue);
		}
	}
	
	/**
	 * Sends a capability of a group under "group.capability", e.g. "capability.location.set"="true".
	 */
	public static void addBooleanCapabilityCommandParameter(String group, String capability, Boolean value, Map<String, String> params) {
		// The value is written as Boolean.toString gives it, so only "true" or "false" appear.
		if (value != null) {
			params.put(group + "." + capability, value.toString());
		}
	}
	
	/**
	 * Numbering starts at 1 in list order: ["a", "b"] under "sources" gives sources.1=a and
	 * sources.2=b. An empty list writes nothing.
	 */
	public static void addListCommandParameter(String name, List<String> values, Map<String, String> params) {
		if (values != null) {
			int i = 1;
			for (String value : values) {
				params.put(name + "." + i, value);
				++i;
			}
		}
	}
	
	public static void addIntegerListCommandParameter(String name, List<Integer> values, Map<String, String> params) {
		if (values != null) {
			int i = 1;
			for (Integer value : values) {
				// Each element is converted with toString, so the list must not hold null
				// elements.
				params.put(name + "." + i, value.toString());
				++i;
			}
		}
	}
	
	public static void addPropertiesListCommandParameter(String name, Map<String, String> values, Map<String, String> params) {
		if (values != null) {
			// Each entry becomes key=value before numbering, so {w=1} under "p" gives p.1=w=1; the
			// numbers follow the map's iteration order.
			List<String> properties = new ArrayList<String>(values.size());
			for (Map.Entry<String, String> entry : values.entrySet()) {
				properties.add(entry.getKey() + "=" + entry.getValue());
			}
			addListCommandParameter(name, properties, params);
		}
	}
	
	/**
	 * Only null is skipped; an empty string is still written.
	 */
	public static void addStringCommandParameter(String name, String value, Map<String, String> params) {
		if (value != null) {
			params.put(name, value);
		}
	}
	
	public static void addIntegerCommandParameter(String name, Integer value, Map<String, String> params) {
		if (value != null) {
			params.put(name, value.toString());
		}
	}
	
	public static void addDateCommandParameter(String name, Date date, Map<String, String> params) {
		if (date != null) {
			// Dates travel as milliseconds since the epoch, the value Date.getTime returns.
			params.put(name, Long.toString(date.getTime()));
		}
	}
	
	public static void addTimeoutCommandParameter(Integer value, Map<String, String> params) {
		// Zero is kept but a negative value is dropped, so -1 writes nothing while 0 writes
		// timeout=0; the next two helpers follow the same rule.
		if (value != null && value >= 0) {
			params.put("timeout", value.toString());
		}
	}
	
	public static void addPageTimeoutCommandParameter(Integer value, Map<String, String> params) {
		if (value != null && value >= 0) {
			params.put("pageTimeout", value.toString());
		}
	}
	
	public static void addScriptTimeoutCommandParameter(Integer value, Map<String, String> params) {
		if (value != null && value >= 0) {
			params.put("scriptTimeout", value.toString());
		}
	}
	
	public static void addDurationTimeoutCommandParameter(Integer value, Map<String, String> params) {
		if (value != null) {
			// This clamps instead of dropping, so 0 or -5 becomes timeout=1; it shares the timeout
			// key with addTimeoutCommandParameter.
			value = Math.max(value, 1);
			params.put("timeout", value.toString());
		}
	}
	
	/**
	 * This and the similar helpers below add nothing for a null argument and otherwise let the
	 * object write its own keys.
	 */
	public static void addBrowserTypeParameter(MobileBrowserType type, Map<String, String> params) {
		if (type != null) {
			type.addCommandParameters(params);
		}
	}
	
	public static void addDeviceOpenOptions(MobileDeviceOpenOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addDeviceCloseOptions(MobileDeviceCloseOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addDeviceHomeOptions(MobileDeviceHomeOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addMobileDeviceProperty(MobileDeviceProperty property, Map<String, String> params) {
	    if (property != null) {
	      property.addCommandParameters(params);
	    }
	  }
	
	/**
	 * A mode writes its lowercase name under mode, so AUTO gives mode=auto.
	 */
	public static void addMobileKeyboardDisplayMode(MobileKeyboardDisplayMode mode, Map<String, String> params) {
		if (mode != null) {
			mode.addCommandParameters(params);
		}
	}
	
	/**
	 * Content options write under report with underscores turned into hyphens, so ALL_ON_ERROR
	 * gives report=all-on-error.
	 */
	public static void addReportOptions(MobileReportContentOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addReportScreenshotResolutionOptions(MobileReportScreenshotResolutionOptions resolution, Map<String, String> params) {
		if (resolution != null) {
			resolution.addCommandParameters(params);
		}
	}
	
	public static void addScreenshotOptions(MobileScreenshotOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static String getScreenshotRepositoryKey(MobileScreenshotOptions options) {
		// Stays null when no options are given or when getRepositoryKey itself returns null.
		String key = null;
		if (options != null) {
			key = options.getRepositoryKey();
		}
		
		return key;
	}
	
	public static MobileScreenshotFormatOptions getScreenshotFormat(MobileScreenshotOptions options) {
		// JPG is the fallback whenever the options or their format are null.
		MobileScreenshotFormatOptions format = MobileScreenshotFormatOptions.JPG;
		if ((options != null) && (options.getFormat() != null)) {
			format = options.getFormat();
		}
		
		return format;
	}
	
	public static void addNetworkVirtualizationOptions(MobileVirtualNetworkOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addReportOptions(MobileReportOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addDOMOptions(MobileDOMOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addFrameworkOption(MobileNativeOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addDeviceSelectOptions(MobileDeviceFindOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addTextParameter(Map<String, String> params, Map<String, String> securedParams, boolean secured, String paramName, String paramValue) {
		// The secured flag picks one map, so the value never lands in both; null writes to
		// neither.
		Map<String, String> textParams = secured ? securedParams : params;
		MobileOptionsUtils.addStringCommandParameter(paramName, paramValue, textParams); 
	}
	
	public static List<String> getVitalNames(List<MobileDeviceVital> vitals) {
		// The list itself must not be null because its size is read first. Constants such as
		// NETWORK_OUT_DATA and BYTES_OUT_DATA share a name, so duplicates can appear.
		List<String> names = new ArrayList<String>(vitals.size());
		for (MobileDeviceVital vital : vitals) {
			names.add(vital.getInternalName());
		}
		return names;
	}
	
	public static void addScrollingOptions(MobileScrollingOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addApplicationInstallOptions(MobileApplicationInstallOptions options, Map<String, String> params,  Map<String, String> securedParams) {
		if (options != null) {
			// Install options get both maps, so they can route some values to the secured one.
			options.addCommandParameters(params, securedParams);
		}
	}
	
	public static void addVitalOptions(MobileDeviceVitalOptions options, Map<String, String> params){
		if(options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addIntentOptions(MobileIntentOptions options, Map<String, String> params){
		
		if(options != null) {
			options.addCommandParameters(params);
		}
	}
	
	public static void addDeviceSetupCommandParameters(MobileDeviceSetupOptions options, Map<String, String> params){
		if(options != null) {
			options.addCommandParameters(params);
		}
	}
}
