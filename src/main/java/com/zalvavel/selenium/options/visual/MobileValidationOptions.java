package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.MobileScrollingOptions;

import java.util.Map;

/**
 * @sample {@code
 * MobileValidationOptions validationOptions = new MobileValidationOptions(scrollingOptions);
 * scrollingOptions.setScroll(true);				// Specifies if the content should be scrolled as part of a check
 * scrollingOptions.setNext(MobileNextOptions.DOWN);
 * scrollingOptions.setMaxScroll(4);				// Specifies the maximum number of times this content can be scrolled
 * validationOptions.setBacklight("high"); 			// Specify backlight mode
 * validationOptions.setAccurateTimer(true);		// Enable accurate timing
 * validationOptions.setMaxScroll(5);				// Specifies the maximum number of times this content can be scrolled
 * validationOptions.setDuration(200);				// Specifies the number of seconds the checkpoint validator is allowed to run.
 * validationOptions.setInterval(50);				// Specifies the interval between screenshot captures/comparisons during validation
 * validationOptions.setThreshold(10);				// Specifies the percentage by which it is permitted to lose the match
 * }
 */
public class MobileValidationOptions {

    /**
     * Wrapper types let an unset value be told apart from zero or false.
     */
    private Integer _duration;
    private Integer _interval;
    private Integer _threshold;
    private Boolean _accurateTimer;
    private String _backlight;
    private MobileScrollingOptions _scrollingOptions;

    /**
     * The scrolling options are kept by reference, and the deprecated setters write into that same
     * object. If it is null, those setters throw NullPointerException.
     */
    public MobileValidationOptions(MobileScrollingOptions scrollingOptions) {
        _scrollingOptions = scrollingOptions;
    }

    public void setDuration(Integer duration) {
        _duration = duration;
    }

    public void setInterval(Integer interval) {
        _interval = interval;
    }

    public void setThreshold(Integer threshold) {
        _threshold = threshold;
    }

    /**
     * Deprecated. Forwards to the scrolling options.
     */
    @Deprecated
    public void setMaxScroll(Integer maxScroll) {
        _scrollingOptions.setMaxScroll(maxScroll);
    }

    @Deprecated
    public void setScroll(Boolean scroll) {
        _scrollingOptions.setScroll(scroll);
    }

    public void setAccurateTimer(Boolean accurateTimer) {
        _accurateTimer = accurateTimer;
    }

    @Deprecated
    public void setNext(String next) {
        _scrollingOptions.setNext(next);
    }

    @Deprecated
    public void setNext(MobileNextOptions next) {
        _scrollingOptions.setNext(next);
    }

    public void setBacklight(String backlight) {
        _backlight = backlight;
    }

    void addCommandParameters (Map<String, String> params) {

        MobileOptionsUtils.addIntegerCommandParameter("duration", _duration, params);
        MobileOptionsUtils.addIntegerCommandParameter("interval", _interval, params);
        MobileOptionsUtils.addIntegerCommandParameter("threshold", _threshold, params);
        MobileOptionsUtils.addStringCommandParameter("backlight", _backlight, params);
        // The timer flag is passed under "measurement", with "accurate" and "rough" as its two
        // values.
        MobileOptionsUtils.addBooleanCommandParameter("measurement", _accurateTimer, "accurate", "rough", params);
        // The scrolling parameters are added last, from the shared scrolling options.
        MobileOptionsUtils.addScrollingOptions(_scrollingOptions, params);
    }

    public MobileScrollingOptions scrollingOptions() {
        return _scrollingOptions;
    }
}
