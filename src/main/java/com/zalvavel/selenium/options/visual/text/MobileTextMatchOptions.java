package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * Options of how the searched text is compared with the recognized text. Every value starts as
 * null, so a new instance writes no parameters.
 *
 * @sample {@code
 * MobileTextMatchOptions textMatchOptions = visualOptions.textMatchOptions();
 * textMatchOptions.setMode("contains");
 * textMatchOptions.setIgnoreCase(true);
 * textMatchOptions.setIgnoreSpaces(false);
 * }
 */
public class MobileTextMatchOptions {

	private String _mode;
	/**
	 * Wrapper types let an unset value be told apart from false.
	 */
	private Boolean _ignoreCase;
	private Boolean _ignoreSpaces;

	/**
	 * Sets how the searched text must match, for example "exact", "contains", "startswith" or
	 * "endswith". The value is sent as given.
	 * @param mode The match mode, or null to send none.
	 */
	public void setMode(String mode) {
		_mode = mode;
	}

	/**
	 * Sets whether upper and lower case are treated as the same.
	 * @param ignoreCase True to ignore case, false to match it, null to send nothing.
	 */
	public void setIgnoreCase(Boolean ignoreCase) {
		_ignoreCase = ignoreCase;
	}

	/**
	 * Sets whether white space is left out of the comparison.
	 * @param ignoreSpaces True to ignore spaces, false to keep them, null to send nothing.
	 */
	public void setIgnoreSpaces(Boolean ignoreSpaces) {
		_ignoreSpaces = ignoreSpaces;
	}

	/**
	 * Writes "match.mode", then "match.case" as "ignore" or "sensitive", then "match.spaces" as
	 * "ignore" or "keep". A null value writes nothing for its key.
	 */
	void addCommandParameters(Map<String, String> params) {

		MobileOptionsUtils.addStringCommandParameter("match.mode", _mode, params);
		MobileOptionsUtils.addBooleanCommandParameter("match.case", _ignoreCase, "ignore", "sensitive", params);
		MobileOptionsUtils.addBooleanCommandParameter("match.spaces", _ignoreSpaces, "ignore", "keep", params);
	}
}
