/*
 * Groups the visual option sets behind one interface: an init step, then accessors returning
 * concrete option objects for OCR, validation, text matching, generic analysis, image matching,
 * selection and label editing.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.visual.MobileEditLabelOptions;
import com.zalvavel.selenium.options.visual.MobileGenericAnalysisOptions;
import com.zalvavel.selenium.options.visual.MobileSelectOptions;
import com.zalvavel.selenium.options.visual.MobileValidationOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageMatchOptions;
import com.zalvavel.selenium.options.visual.text.MobileOcrOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextMatchOptions;

public interface IMobileVisualOptions {
	public void init();
	
	/**
	 * OCR and text matching options come from the visual.text package and image matching from
	 * visual.image. The other groups come from visual itself.
	 */
	public MobileOcrOptions ocrOptions();
	
	public MobileValidationOptions validationOptions();

	public MobileTextMatchOptions textMatchOptions();

	public MobileGenericAnalysisOptions genericOptions();
	
	public MobileImageMatchOptions imageMatchOptions();

	public MobileSelectOptions selectOptions();
	
	public MobileEditLabelOptions editLabelOptions();
}
