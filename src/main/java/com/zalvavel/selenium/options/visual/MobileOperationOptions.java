package com.zalvavel.selenium.options.visual;

import java.util.Map;

public enum MobileOperationOptions {

    /**
     * Tap on a screen element once
     */
    SINGLE,

    /**
     * Tap on a screen element twice
     */
    DOUBLE,

    /**
     * Press and hold on a screen element
     */
    LONG,

    /**
     * Roll 100% on scroll and roller wheels
     */
    ROLL,

    /**
     * Do not perform any operation. Return the location of the element/object.
     */
    NONE;

    /**
     * Sent under "operation" as the lower-case name, so LONG becomes "long". NONE is still sent as
     * "none".
     */
    void addCommandParameters (Map<String, String> params) {

        params.put("operation", this.toString().toLowerCase());
    }
}
