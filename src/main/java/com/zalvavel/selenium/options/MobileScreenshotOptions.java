package com.zalvavel.selenium.options;

import java.util.Map;

/**
 * A class holding all the configurable options for the screenshot.
 *
 */
public class MobileScreenshotOptions {

	private MobileScreenshotSourceOptions _source;
	private MobileScreenshotFormatOptions _format;
	private MobileReportScreenshotResolutionOptions _resolution;
	private String _repositoryKey;
	private String _label;
	/**
	 * Both flags start as false, not null. _usedDefaultFormat must stay non-null, because
	 * setUseViewportScreenshot unboxes it.
	 */
	private Boolean _usedDefaultFormat = false;
	private Boolean _useViewportScreenshot = false;

	/**
	 * Initializes a new instance of the MobileScreenshotOptions class, using the parameters from the provided argument.
	 * Is used for copy constructor.
	 * @param source a MobileScreenshotOptions object whose elements will be used to initialize this instance.
	 */
	public MobileScreenshotOptions(MobileScreenshotOptions source) {
		_source = source._source;
		_format = source._format;
		_resolution = source._resolution;
		_repositoryKey = source._repositoryKey;
		_label =  source._label;
		_usedDefaultFormat = source._usedDefaultFormat;
		_useViewportScreenshot = source._useViewportScreenshot;
	}
	
	/**
	 * Initializes a new instance of the MobileScreenshotOptions class.  
	 * The MobileScreenshotOptions class is used to configure the screenshot options. 
	 */
	public MobileScreenshotOptions() {
	}
	
	/**
	 * Specify the preferred source to take the screenshot.
	 * @param source a MobileScreenshotSourceOptions object containing the configurations source options to use.
	 */
	public void setSource(MobileScreenshotSourceOptions source) {
		_source = source;
	}
	
	/**
	 * Specify the preferred format to use when saving the screenshot.
	 * @param format a MobileScreenshotFormatOptions object containing the configurations format options to use.
	 */
	public void setFormat(MobileScreenshotFormatOptions format) {
		_format = format;
	}

	/**
	 * Returns the configured format options.
	 * @return a MobileScreenshotFormatOptions object containing the configurations format options to use.
	 */
	public MobileScreenshotFormatOptions getFormat() { return _format; }

	/**
	 * Specify screenshot resolution.
	 * @param resolution a MobileReportScreenshotResolutionOptions object containing the configurations resolution options to use.
	 */
	public void setResolution(MobileReportScreenshotResolutionOptions resolution) {
		_resolution = resolution;
	}

	/**
	 * Specify repositoryKey for saving the screenshot.
	 * @param repositoryKey a String object containing repository key.
	 */
	public void setRepositoryKey(String repositoryKey) {
		_repositoryKey = repositoryKey;
	}
	
	String getRepositoryKey() {
		return _repositoryKey;
	}
	
	/**
	 * Specify label for saving the screenshot.
	 * @param label a String object containing label for screenshot.
	 */
	public void setLabel(String label) {
		_label = label;
	}
	
	/**
	 * Enum options that are null are skipped. Each one that is set writes its own key: "source",
	 * "format" or "report.resolution". Key and label are always handed on, even when null.
	 */
	void addCommandParameters(Map<String, String> params) {
		if (_source != null) {
			_source.addCommandParameters(params);
		}
		if (_format != null) {
			_format.addCommandParameters(params);
		}
		if (_resolution != null) {
			_resolution.addCommandParameters(params);
		}
		
		MobileOptionsUtils.addStringCommandParameter("key", _repositoryKey, params);
		MobileOptionsUtils.addStringCommandParameter("label", _label, params);
	}

	/**
	 * Returns true if default format is used
	 */
	public Boolean getUsedDefaultFormat() {
		return _usedDefaultFormat;
	}

	public void setUsedDefaultFormat(Boolean usedDefaultFormat) {
		_usedDefaultFormat = usedDefaultFormat;
	}

	public Boolean getUseViewportScreenshot() {
		return _useViewportScreenshot;
	}

	/**
	 * Turning viewport screenshots on switches the format to PNG only while the default format is
	 * still flagged as in use. A format the caller chose explicitly is kept, and turning the flag
	 * off leaves the format unchanged.
	 */
	public void setUseViewportScreenshot(boolean useViewportScreenshot) {
		_useViewportScreenshot = useViewportScreenshot;
		if (useViewportScreenshot) {
			if (_usedDefaultFormat) {
				setFormat(MobileScreenshotFormatOptions.PNG);
			}
		}
	}

}
