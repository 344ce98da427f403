package com.zalvavel.selenium.options.visual.image;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of reading the text of an edit field found by an image label. On top of the image analysis
 * options, it sends the edit label options that say where the field lies from the label.
 */
public class MobileImageGetOptions extends MobileImageAnalysisOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileImageGetOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addEditLabelOptions(_visualOptions.editLabelOptions(), params);
	}
}
