package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of a text find. On top of the text analysis options, a find sends the validation
 * options (with their scrolling) and the alignment of the generic options.
 */
public class MobileTextFindOptions extends MobileTextAnalysisOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileTextFindOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addValidationOptions(_visualOptions.validationOptions(), params);
		MobileVisualOptionsUtils.addAlignmentOptions(_visualOptions.genericOptions().alignmentOptions(), params);
	}
}
