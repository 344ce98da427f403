package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileVerticalAlignmentOptions {

    /**
     * Do not compare alignment on vertical line.
     * This is the default value.
     */
    NONE,

    /**
     * Check that the upper left corners creating a vertical line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    TOP,

    /**
     * Check that the center points creating a vertical line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    CENTER,

    /**
     * Check that the lower left corners creating a vertical line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    BOTTOM;

    void addCommandParameters (Map<String, String> params) {

        // Sent under "y.alignment" as the lower-case name, and NONE is still written as "none".
        // The accuracy is sent separately as "y.height".
        params.put("y.alignment", this.toString().toLowerCase());
    }
}
