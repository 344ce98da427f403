package com.zalvavel.selenium.options.visual.image;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of an image find. On top of the image analysis options, a find sends the validation
 * options (with their scrolling) and the alignment of the generic options.
 */
public class MobileImageFindOptions extends MobileImageAnalysisOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileImageFindOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addValidationOptions(_visualOptions.validationOptions(), params);
		MobileVisualOptionsUtils.addAlignmentOptions(_visualOptions.genericOptions().alignmentOptions(), params);
	}
}
