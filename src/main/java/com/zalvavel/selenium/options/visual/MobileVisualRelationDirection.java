package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileVisualRelationDirection {

    /**
     * Locate an input control by looking for a textual label that defines the
     * direction from the source text in the direction specified by the
     * distance. If this label cannot be found - do not try to locate the input
     * control using any other method. Example: tapping checkboxes and radio
     * buttons.
     */
    LEFT,
    RIGHT,
    ABOVE,
    BELOW,
    LEFT_ABOVE,
    LEFT_BELOW,
    RIGHT_ABOVE,
    RIGHT_BELOW,

    /**
     * Locate the input control by looking for a textual label that defines the
     * direction from the source text by its position in the text, for example,
     * in the middle or closer to the right. If this label cannot be found - do
     * not try to locate the input control using any other method. Example:
     * tapping checkboxes and radio buttons.
     */
    INSIDE;

    void addCommandParameters (Map<String, String> params) {

        // Sent under "relation.direction" with underscores changed to hyphens, so RIGHT_BELOW
        // becomes "right-below" and INSIDE becomes "inside".
        params.put("relation.direction", this.toString().toLowerCase().replace("_", "-"));
    }
}
