package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of a text click. A click finds the text first, so it sends every text find option, then
 * the select options as "operation", "shift", "repeat" and "offset".
 */
public class MobileTextClickOptions extends MobileTextFindOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileTextClickOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addSelectOptions(_visualOptions.selectOptions(), params);
	}
}
