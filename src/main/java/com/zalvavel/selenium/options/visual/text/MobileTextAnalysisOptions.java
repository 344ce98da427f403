package com.zalvavel.selenium.options.visual.text;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileAnalysisOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Base class of the text find, click, set and get options. Every text analysis sends the generic
 * options with their lines, the text-match options and the OCR options of the visual options it
 * was given. Subclasses add the options of their own command.
 */
public abstract class MobileTextAnalysisOptions extends MobileAnalysisOptions {

	/**
	 * The visual options are kept by reference, so their values are read when the parameters are
	 * written, not when this object is built.
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileTextAnalysisOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	/**
	 * Writes the generic options, "lines", the text-match options and the OCR options, in that
	 * order.
	 */
	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addLinesOption(_visualOptions.genericOptions(), params);
		_visualOptions.textMatchOptions().addCommandParameters(params);
		_visualOptions.ocrOptions().addCommandParameters(params);
	}
}
