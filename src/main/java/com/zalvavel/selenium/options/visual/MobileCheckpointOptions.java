/*
 * Wraps an optional MobileAlignmentOptions for a checkpoint and forwards the parameter map to it,
 * so the alignment keys end up in the command parameters.
 */
package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * @sample {@code
 * MobileCheckpointOptions checkpointOptions = new MobileCheckpointOptions();
 * MobileAlignmentOptions alignmentOptions = new MobileAlignmentOptions();
 * alignmentOptions.setHorizontalAccuracy(10);
 * alignmentOptions.setVerticalAccuracy(10);
 * checkpointOptions.setAlignmentOptions(alignmentOptions);
 * }
 */
public class MobileCheckpointOptions {

    private MobileAlignmentOptions _alignmentOptions;

    public void setAlignmentOptions(MobileAlignmentOptions alignmentOptions) {
        _alignmentOptions = alignmentOptions;
    }

    /**
     * Adds nothing when no alignment options were set; otherwise the keys come from
     * MobileAlignmentOptions.addCommandParameters.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_alignmentOptions != null) {
            _alignmentOptions.addCommandParameters(params);
        }
    }
}
