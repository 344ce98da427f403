package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * Each constant is sent under "label.direction" as its lower-case name, so LEFTMOST becomes
 * "leftmost". MobileShiftOptions maps each of its constants to one of these, so renaming a
 * constant here changes the value sent on that path too.
 */
public enum MobileControlLabelDirection {

    /**
     * NONE is still written as "none". To send no direction at all, leave the direction null in
     * MobileControlLabelOptions.
     */
    NONE,

    /**
     * Locate the input control by looking for a textual label below the image.
     * If a label cannot be found - do not try to locate the input control
     * using a different method. Example: tapping select elements
     */
    ABOVE,

    /**
     * Locate the input control by looking for a textual label above the image.
     * If a label cannot be found - do not try to locate the input control
     * using a different method. Example: tapping select elements
     */
    BELOW,

    /**
     * Locate the input control by looking for a textual label to the left of
     * the image. If a label cannot be found - do not try to locate the input
     * control using a different method. Example: tapping select elements
     */
    LEFT,

    /**
     * Locate the input control by looking for a textual label to the right of
     * the image. If a label cannot be found - do not try to locate the input
     * control using a different method. Example: tapping select elements
     */
    RIGHT,

    /**
     * Locate the input control by looking for a textual label to the left of
     * the image. If the label cannot be found - try locate the input control
     * without the label. Example: editing textual controls and tapping
     * checkboxes and radio buttons.
     */
    LEFTMOST,

    /**
     * Locate the input control by looking for a textual label to the right of
     * the image. If the label cannot be found - try to locate the input
     * control without the label. Example: editing textual controls and tapping
     * checkboxes and radio buttons.
     */
    RIGHTMOST;

    void addCommandParameters (Map<String, String> params) {

        params.put("label.direction", this.toString().toLowerCase());
    }
}
