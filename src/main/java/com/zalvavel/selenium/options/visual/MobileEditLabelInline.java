package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileEditLabelInline {

    /**
     * Attempt to locate the edit field within the found line of text.
     * If the edit field cannot be found using this method, look for it
     * using the default direction and distance
     */
    HORIZONTAL,

    /**
     * Attempt to locate the edit field below the found line of text.
     * If the edit field cannot be found using this method, look for it
     * using the default direction and distance
     */
    VERTICAL,

    /**
     * NONE is sent as "none" under "label.inline". To leave the key out, set inline to null in
     * MobileEditLabelOptions.
     */
    NONE;

    void addCommandParameters (Map<String, String> params) {

        params.put("label.inline", this.toString().toLowerCase());
    }
}
