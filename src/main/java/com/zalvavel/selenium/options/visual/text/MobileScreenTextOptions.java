package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileAnalysisOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of reading all the text on the screen. No text is searched, so the text-match options
 * are not sent: only the generic options with their lines and repository key, and the OCR options.
 */
public class MobileScreenTextOptions extends MobileAnalysisOptions {

	/**
	 * The visual options are kept by reference, so their values are read when the parameters are
	 * written, not when this object is built.
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileScreenTextOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	/**
	 * Writes the generic options, "lines", "key" and the OCR options, in that order.
	 */
	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addLinesOption(_visualOptions.genericOptions(), params);
		MobileVisualOptionsUtils.addKeyOption(_visualOptions.genericOptions(), params);
		_visualOptions.ocrOptions().addCommandParameters(params);
	}
}
