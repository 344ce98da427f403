package com.zalvavel.selenium.options;

import com.zalvavel.selenium.api.IMobileReportOptions;

import java.util.Map;

/**
 * A class holding all the configurable options for the report options. 
 *
 */
public class MobileReportOptions implements IMobileReportOptions {
	
	private MobileReportContentOptions _content;
	private MobileReportScreenshotResolutionOptions _resolution;

	/**
	 * Initializes a new instance of the MobileReportOptions class.
	 * The MobileReportOptions class is used to configure report options. 
	 */
	public MobileReportOptions() {
		init();
	}

	@Override
	public void init() {
		// Null means the option is not set. The constructor calls init(), and init() can also
		// clear a reused instance.
		_content = null;
		_resolution = null;
	}

	@Override
	public void setContentOptions(MobileReportContentOptions content) {
		_content = content;
	}
	
	@Override
	public void setResolutionOptions(MobileReportScreenshotResolutionOptions resolution) {
		_resolution = resolution;
	}

	/**
	 * Either field may be null here, because init() clears both and neither setter rejects null.
	 */
	void addCommandParameters(Map<String, String> params) {
		MobileOptionsUtils.addReportOptions(_content, params);
		MobileOptionsUtils.addReportScreenshotResolutionOptions(_resolution, params);
	}

}
