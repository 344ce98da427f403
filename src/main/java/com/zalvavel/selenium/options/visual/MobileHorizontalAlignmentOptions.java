package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileHorizontalAlignmentOptions {

    /**
     * Do not compare alignment on horizontal line.
     * This is the default value.
     */
    NONE,

    /**
     * Check that the upper left corners creating a horizontal line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    LEFT,

    /**
     * Check that the center points creating a horizontal line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    CENTER,

    /**
     * Check that the lower left corners creating a horizontal line
     * are within the specified accuracy.
     * The valid accuracy range for this option is 0-100.
     */
    RIGHT;

    void addCommandParameters (Map<String, String> params) {

        // Sent under "x.alignment" as the lower-case name, and NONE is still written as "none".
        // The accuracy is sent separately as "x.width".
        params.put("x.alignment", this.toString().toLowerCase());
    }
}
