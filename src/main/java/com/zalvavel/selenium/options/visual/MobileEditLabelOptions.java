/*
 * Holds an optional label direction and inline mode for locating an edit field, and lets each
 * value that is set write its own entry into a parameter map. A direction such as LEFT_ABOVE goes
 * out as "left-above", because the direction enum lowercases its name and replaces underscores
 * with hyphens.
 */
package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * @sample {@code
 * MobileEditLabelOptions editLabelOptions = new MobileEditLabelOptions();
 * editLabelOptions.setDirection(MobileEditLabelDirection.LEFT);
 * editLabelOptions.setInline(MobileEditLabelInline.VERTICAL);
 * }
 */
public class MobileEditLabelOptions {

    private MobileEditLabelDirection _direction;
    private MobileEditLabelInline _inline;

    public void setDirection(MobileEditLabelDirection direction) {
        _direction = direction;
    }

    public void setInline(MobileEditLabelInline inline) {
        _inline = inline;
    }

    /**
     * Each null setting adds nothing, so an empty instance leaves the map unchanged.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_direction != null)
             _direction.addCommandParameters(params);

        if (_inline != null) {
            _inline.addCommandParameters(params);
        }
    }
}
