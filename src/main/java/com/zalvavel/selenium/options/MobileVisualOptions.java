/*
 * Holds one instance of each shared visual-analysis option group and hands out per-command option
 * objects bound to this container. init builds fresh groups, and init(MobileScrollingOptions) lets
 * the validation group take a caller-supplied scrolling object or, when none is given, reuse its
 * previous one after clearing it. The getters return the live groups, so changes made through them
 * persist until the next init call replaces them.
 */
package com.zalvavel.selenium.options;

import com.zalvavel.selenium.api.IMobileVisualOptions;
import com.zalvavel.selenium.options.visual.MobileEditLabelOptions;
import com.zalvavel.selenium.options.visual.MobileGenericAnalysisOptions;
import com.zalvavel.selenium.options.visual.MobileSelectOptions;
import com.zalvavel.selenium.options.visual.MobileValidationOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageClickOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageFindOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageGetOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageMatchOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageSetOptions;
import com.zalvavel.selenium.options.visual.text.MobileOcrOptions;
import com.zalvavel.selenium.options.visual.text.MobileScreenTextOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextClickOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextFindOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextGetOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextMatchOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextSetOptions;

public class MobileVisualOptions implements IMobileVisualOptions {
	
	private MobileGenericAnalysisOptions _genericOptions;
	private MobileTextMatchOptions _textMatchOptions;
	private MobileImageMatchOptions _imageMatchOptions;
	private MobileOcrOptions _ocrOptions;
	private MobileValidationOptions _validationOptions;
	private MobileSelectOptions _selectOptions;
	private MobileEditLabelOptions _editLabelOptions;
	
	/**
	 * On this first call _validationOptions is still null, so a null argument stays null instead
	 * of reusing an earlier scrolling object.
	 */
	public MobileVisualOptions(MobileScrollingOptions scrollingOptions) {
		init(scrollingOptions);
	}
	
	@Override
	public void init() {
		// Passing null keeps the existing scrolling object, if any, clearing its values instead of
		// replacing it.
		init(null);
	}
	
	public void init(MobileScrollingOptions scrollingOptions) {
		MobileScrollingOptions newScrollingOptions = scrollingOptions;
		
		// Reuse and reset the existing scrolling options when none are given
		if ((_validationOptions != null) && (scrollingOptions == null)) {
			// Keeping the same object means any other holder of it also sees the reset, since
			// init() sets its scroll, next and maxScroll back to null.
			newScrollingOptions = _validationOptions.scrollingOptions();
			if (newScrollingOptions != null) {
				newScrollingOptions.init();
			}
		}
		
		// Every group is replaced here, so references obtained earlier from the getters no longer
		// belong to this container.
		_validationOptions = new MobileValidationOptions(newScrollingOptions);
		_ocrOptions = new MobileOcrOptions();
		_textMatchOptions = new MobileTextMatchOptions();
		_genericOptions = new MobileGenericAnalysisOptions();
		_imageMatchOptions = new MobileImageMatchOptions();
		_selectOptions = new MobileSelectOptions();
		_editLabelOptions = new MobileEditLabelOptions();
	}
	
	/**
	 * Each call builds a new command-specific options object around this container, so separate
	 * calls never share one.
	 */
	public MobileTextFindOptions textFindOptions() {
		return new MobileTextFindOptions(this);
	}
	
	public MobileTextClickOptions textClickOptions() {
		return new MobileTextClickOptions(this);
	}
	
	public MobileTextSetOptions textSetOptions() {
		return new MobileTextSetOptions(this);
	}
	
	public MobileTextGetOptions textGetOptions() {
		return new MobileTextGetOptions(this);
	}
	
	public MobileImageFindOptions imageFindOptions() {
		return new MobileImageFindOptions(this);
	}
	
	public MobileImageClickOptions imageClickOptions() {
		return new MobileImageClickOptions(this);
	}
	
	public MobileImageSetOptions imageSetOptions() {
		return new MobileImageSetOptions(this);
	}
	
	public MobileImageGetOptions imageGetOptions() {
		return new MobileImageGetOptions(this);
	}
	
	public MobileScreenTextOptions screenTextOptions() {
		return new MobileScreenTextOptions(this);
	}

	/**
	 * Returns the live group, not a copy; edits apply to later commands until init runs again.
	 */
	@Override
	public MobileOcrOptions ocrOptions() {
		return _ocrOptions;
	}
	
	@Override
	public MobileValidationOptions validationOptions() {
		return _validationOptions;
	}
	
	@Override
	public MobileTextMatchOptions textMatchOptions() {
		return _textMatchOptions;
	}
	
	@Override
	public MobileGenericAnalysisOptions genericOptions() {
		return _genericOptions;
	}
	
	@Override
	public MobileImageMatchOptions imageMatchOptions() {
		return _imageMatchOptions;
	}
	
	@Override
	public MobileSelectOptions selectOptions() {
		return _selectOptions;
	}
	
	@Override
	public MobileEditLabelOptions editLabelOptions() {
		return _editLabelOptions;
	}
}
