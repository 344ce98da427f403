package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * Used by the generic analysis options. A null source there writes no "source" key.
 */
public enum MobileSourceOptions {
    /**
     * If using the early solution for embedded imaging APIs, use the primary camera to capture an image
     * to be used as the source for the next operative command.
     * If using the Attended solution for embedded imaging APIs, use the primary camera to capture a screenshot
     * to be used as the source for the next operative command.
     * If using the Unattended solution for embedded imaging APIs, capture a screenshot of the device screen
     * and use it as the source for the next operative command.
     */
    PRIMARY,

    /**
     * If using the early/Attended solutions for embedded imaging API, capture a screenshot of the device screen
     * and use it as the source for the next operative command.
     * If using the Unattended solution for embedded imaging APIs, use the primary camera to capture an image
     * to be used as the source for the next operative command.
     */
    NATIVE,

    /**
     * Use the primary camera to capture an image to be used as the source for the next operative command.
     */
    CAMERA,

    /**
     * AUTO is sent as "auto".
     */
    AUTO;

    void addCommandParameters (Map<String, String> params) {

        // Sent under "source" as the lower-case constant name, so renaming a constant changes the
        // value sent.
        params.put("source", this.toString().toLowerCase());
    }
}
