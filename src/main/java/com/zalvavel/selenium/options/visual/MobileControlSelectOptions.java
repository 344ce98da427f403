/*
 * Combines label options, a tap operation and a repeat count for selecting a control, and writes
 * them into a parameter map. The label options and the operation each add their own keys, and then
 * the repeat count goes in under "repeat". MobileSelectOptions builds instances of this class to
 * turn its shift and offset into label settings.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * @sample {@code
 * MobileControlSelectOptions controlSelectOptions = new MobileControlSelectOptions();
 * MobileControlLabelOptions labelOptions = new MobileControlLabelOptions();
 * controlSelectOptions.setOperation(MobileOperationOptions.DOUBLE);
 * controlSelectOptions.setRepeat(3);
 * labelOptions.setDirection(MobileControlLabelDirection.NONE);
 * labelOptions.setOffset("10:20");
 * }
 */
public class MobileControlSelectOptions {

    private MobileControlLabelOptions _labelOptions;
    private MobileOperationOptions _operation;
    private Integer _repeat;

    public void setLabelOptions(MobileControlLabelOptions labelOptions) {
        _labelOptions = labelOptions;
    }

    public void setOperation(MobileOperationOptions operation) {
        _operation = operation;
    }

    public void setRepeat(Integer repeat) {
        _repeat = repeat;
    }

    /**
     * Writes the label keys first, then "operation", then "repeat". Unset label options or an
     * unset operation add no keys.
     */
    void addCommandParameters (Map<String, String> params) {

        if (_labelOptions != null) {
            _labelOptions.addCommandParameters(params);
        }

        if (_operation != null) {
            _operation.addCommandParameters(params);
        }

        MobileOptionsUtils.addIntegerCommandParameter("repeat", _repeat, params);
    }
}
