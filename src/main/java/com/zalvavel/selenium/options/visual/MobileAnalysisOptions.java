/*
 * Abstract base for analysis options that share one MobileVisualOptions object and write its
 * generic analysis settings into a parameter map.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileVisualOptions;

import java.util.Map;

public abstract class MobileAnalysisOptions {

    protected MobileVisualOptions _visualOptions;

    public MobileAnalysisOptions(MobileVisualOptions visualOptions) {
        _visualOptions = visualOptions;
    }

    /**
     * Delegates to genericOptions() of the shared object, so the constructor argument must not be
     * null.
     */
    protected void addCommandParameters(Map<String, String> params) {

        _visualOptions.genericOptions().addCommandParameters(params);
    }
}
