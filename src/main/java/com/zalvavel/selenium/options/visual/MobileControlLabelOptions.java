/*
 * Holds a label direction and a textual offset for locating a control, and writes them as the
 * "label.direction" and "label.offset" entries of a parameter map.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

public class MobileControlLabelOptions {

    private MobileControlLabelDirection _direction;
    private String _offset;

    public void setDirection(MobileControlLabelDirection direction) {
        _direction = direction;
    }

    public void setOffset(String offset) {
        _offset = offset;
    }

    /**
     * Stores the decimal text of the number, e.g. 15 becomes "15".
     */
    public void setOffset(int offset) {
        _offset = Integer.toString(offset);
    }

    /**
     * A null direction adds no "label.direction" entry, but the offset is always handed to
     * MobileOptionsUtils.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_direction != null)
            _direction.addCommandParameters(params);

        MobileOptionsUtils.addStringCommandParameter("label.offset", _offset, params);
    }
}
