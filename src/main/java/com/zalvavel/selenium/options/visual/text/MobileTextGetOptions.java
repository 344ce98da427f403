package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of reading the text of an edit field found by its text label. On top of the text analysis
 * options, it sends the edit label options that say where the field lies from the label.
 */
public class MobileTextGetOptions extends MobileTextAnalysisOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileTextGetOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addEditLabelOptions(_visualOptions.editLabelOptions(), params);
	}
}
