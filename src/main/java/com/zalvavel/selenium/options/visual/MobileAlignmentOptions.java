/*
 * Collects alignment settings for a visual check and writes them into a string parameter map as
 * command parameters. Each axis has an optional alignment mode enum and an accuracy kept as text.
 * addCommandParameters first lets each mode write its own "x.alignment" or "y.alignment" entry,
 * then hands the accuracies to MobileOptionsUtils under "x.width" and "y.height".
 * MobileCheckpointOptions and MobileVisualOptionsUtils call that writer after the setters have
 * run, so later setter calls do not change a map that was already filled.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * @sample {@code
 * MobileAlignmentOptions alignment = new MobileAlignmentOptions();
 * alignment.setHorizontalAccuracy(10); // allowed offset of 10% on the horizontal line
 * alignment.setVerticalAccuracy(0);  // allowed offset of 0% on the vertical line
 * MobileGenericAnalysisOptions genericOptions = new MobileGenericAnalysisOptions();
 * genericOptions.alignmentOptions().setHorizontalAccuracy(5); // allowed offset of 5% on the horizontal line
 * genericOptions.alignmentOptions().setVerticalAccuracy(5); // allowed offset of 5% on the vertical line
 * }
 */
public class MobileAlignmentOptions {

    private MobileHorizontalAlignmentOptions _horizontalOptions;
    private String _horizontalAccuracy;
    private MobileVerticalAlignmentOptions _verticalOptions;
    private String _verticalAccuracy;

    public MobileAlignmentOptions() {}

    /**
     * Sets only the horizontal axis; the vertical mode and accuracy stay null.
     */
    public MobileAlignmentOptions(MobileHorizontalAlignmentOptions horizontalOptions, String horizontalAccuracy) {
        _horizontalOptions = horizontalOptions;
        _horizontalAccuracy = horizontalAccuracy;
    }

    /**
     * Sets only the vertical axis; the horizontal mode and accuracy stay null.
     */
    public MobileAlignmentOptions(MobileVerticalAlignmentOptions verticalOptions, String verticalAccuracy) {
        _verticalOptions = verticalOptions;
        _verticalAccuracy = verticalAccuracy;
    }

    public void setHorizontalOptions(MobileHorizontalAlignmentOptions horizontalOptions) {
        _horizontalOptions = horizontalOptions;
    }

    public void setHorizontalAccuracy(String horizontalAccuracy) {
        _horizontalAccuracy = horizontalAccuracy;
    }

    /**
     * Stores the number as its decimal text, so setHorizontalAccuracy(10) and
     * setHorizontalAccuracy("10") leave the same value.
     */
    public void setHorizontalAccuracy(int horizontalAccuracy) {
        _horizontalAccuracy = Integer.toString(horizontalAccuracy);
    }

    public void setVerticalOptions(MobileVerticalAlignmentOptions verticalOptions) {
        _verticalOptions = verticalOptions;
    }

    public void setVerticalAccuracy(String verticalAccuracy) {
        _verticalAccuracy = verticalAccuracy;
    }

    public void setVerticalAccuracy(int verticalAccuracy) {
        _verticalAccuracy = Integer.toString(verticalAccuracy);
    }

    /**
     * Mode entries are written before the accuracy entries. A null mode adds no "x.alignment" or
     * "y.alignment" key, while both accuracies are passed to MobileOptionsUtils even when unset.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_horizontalOptions != null) {
            _horizontalOptions.addCommandParameters(params);
        }

        if (_verticalOptions != null) {
            _verticalOptions.addCommandParameters(params);
        }

        MobileOptionsUtils.addStringCommandParameter("x.width", _horizontalAccuracy, params);
        MobileOptionsUtils.addStringCommandParameter("y.height", _verticalAccuracy, params);
    }
}
