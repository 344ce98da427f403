package com.zalvavel.selenium.options.visual.image;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileAnalysisOptions;

import java.util.Map;

/**
 * Base class of the image find, click, set and get options. Every image analysis sends the generic
 * options and the image-match options of the visual options it was given. Subclasses add the
 * options of their own command.
 */
public abstract class MobileImageAnalysisOptions extends MobileAnalysisOptions {

	/**
	 * The visual options are kept by reference, so their values are read when the parameters are
	 * written, not when this object is built.
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileImageAnalysisOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	/**
	 * Writes the generic options, then the image-match options.
	 */
	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		_visualOptions.imageMatchOptions().addCommandParameters(params);
	}
}
