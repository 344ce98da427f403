package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileEditLabelDirection {
    /**
     * Locate the input control by looking for text in the direction specified by the label option
     */
    LEFT,
    RIGHT,
    ABOVE,
    BELOW,
    LEFT_ABOVE,
    LEFT_BELOW,
    RIGHT_ABOVE,
    RIGHT_BELOW;

    void addCommandParameters (Map<String, String> params) {

        // Underscores become hyphens in the value sent, so LEFT_ABOVE goes out as "left-above".
        params.put("label.direction", this.toString().toLowerCase().replace("_", "-"));
    }
}
