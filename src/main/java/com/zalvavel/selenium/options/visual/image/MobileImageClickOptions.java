package com.zalvavel.selenium.options.visual.image;

import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of an image click. A click finds the image first, so it sends every image find option,
 * then the select options in their control-select form: the shift goes out as "label.direction"
 * and the offset as "label.offset", with "operation" and "repeat".
 */
public class MobileImageClickOptions extends MobileImageFindOptions {

	/**
	 * @param visualOptions The visual options the parameters are taken from. Must not be null.
	 */
	public MobileImageClickOptions(MobileVisualOptions visualOptions) {
		super(visualOptions);
	}

	@Override
	protected void addCommandParameters(Map<String, String> params) {

		super.addCommandParameters(params);
		MobileVisualOptionsUtils.addControlSelectOptions(_visualOptions.selectOptions(), params);
	}
}
