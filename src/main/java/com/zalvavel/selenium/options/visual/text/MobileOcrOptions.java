package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.List;
import java.util.Map;

/**
 * Options of the text recognition used by the text analysis and screen text commands. Every value
 * starts as null, so a new instance writes no parameters.
 *
 * @sample {@code
 * MobileOcrOptions ocrOptions = visualOptions.ocrOptions();
 * ocrOptions.setLanguages(Arrays.asList("english", "german"));
 * ocrOptions.setProfile("accurate");
 * }
 */
public class MobileOcrOptions {

	private List<String> _languages;
	private String _profile;

	/**
	 * Sets the languages the text is recognized in. They are sent numbered from 1, in list order.
	 * @param languages The language names, or null to send none.
	 */
	public void setLanguages(List<String> languages) {
		_languages = languages;
	}

	/**
	 * Sets the recognition profile, for example "accurate" or "fast".
	 * @param profile The profile name, or null to send none.
	 */
	public void setProfile(String profile) {
		_profile = profile;
	}

	/**
	 * Writes "ocr.languages.1", "ocr.languages.2", ... and "ocr.profile". A null value writes
	 * nothing for its keys.
	 */
	void addCommandParameters(Map<String, String> params) {

		MobileOptionsUtils.addListCommandParameter("ocr.languages", _languages, params);
		MobileOptionsUtils.addStringCommandParameter("ocr.profile", _profile, params);
	}
}
