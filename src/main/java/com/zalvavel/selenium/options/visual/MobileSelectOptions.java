/*
 * Describes how to act on a found element through an operation, a repeat count, a shift direction
 * and an offset. addCommandParameters writes these directly as "operation", "shift", "repeat" and
 * "offset". getControlSelectOptions instead converts them into MobileControlSelectOptions, where
 * the shift becomes a label direction and the offset a label offset. MobileVisualOptionsUtils
 * offers one entry point for each of the two forms.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * @sample {@code
 * MobileSelectOptions options = new MobileSelectOptions();
 * options.setOperation(MobileOperationOptions.SINGLE);
 * options.setRepeat(10);
 * }
 */
public class MobileSelectOptions {

    private MobileOperationOptions _operation;
    private Integer _repeat;
    private MobileShiftOptions _shift;
    private String _offset;

    public MobileSelectOptions() {}

    public MobileSelectOptions(MobileOperationOptions operation) {
        _operation = operation;
    }

    /**
     * Sets only shift and offset; operation and repeat remain null.
     */
    public MobileSelectOptions(MobileShiftOptions shift, String offset) {
        _shift = shift;
        _offset = offset;
    }

    public void setOperation(MobileOperationOptions operation) {
        _operation = operation;
    }

    public void setRepeat(Integer repeat) {
        _repeat = repeat;
    }

    public void setShift(MobileShiftOptions shift) {
        _shift = shift;
    }

    public void setOffset(String offset) {
        _offset = offset;
    }

    public void setOffset(int offset) {
        _offset = Integer.toString(offset);
    }

    /**
     * Writes "operation" and "shift" only when they are set, then passes repeat and offset to
     * MobileOptionsUtils.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_operation != null) {
            _operation.addCommandParameters(params);
        }

        if (_shift != null) {
            _shift.addCommandParameters(params);
        }

        MobileOptionsUtils.addIntegerCommandParameter("repeat", _repeat, params);
        MobileOptionsUtils.addStringCommandParameter("offset", _offset, params);
    }

    /**
     * Copies operation and repeat when they are set. The shift is mapped through
     * getLabelDirection, so LEFTMOST becomes MobileControlLabelDirection.LEFTMOST and is later
     * written as "label.direction"="leftmost". The offset moves to "label.offset". A label options
     * object is always attached, even when shift and offset are both null.
     */
    MobileControlSelectOptions getControlSelectOptions() {

        MobileControlSelectOptions options = new MobileControlSelectOptions();

        if (_operation != null)
            options.setOperation(_operation);

        if (_repeat != null)
            options.setRepeat(_repeat);

        MobileControlLabelOptions labelOptions = new MobileControlLabelOptions();

        if (_shift != null) {

            labelOptions.setDirection(_shift.getLabelDirection());
        }

        if (_offset != null) {

            labelOptions.setOffset(_offset);
        }

        options.setLabelOptions(labelOptions);

        return options;
    }
}
