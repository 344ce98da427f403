package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * Each constant returns the MobileControlLabelDirection of the same name. getLabelDirection is
 * abstract, so every new constant must override it.
 */
public enum MobileShiftOptions {

    NONE {
        @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.NONE;
        }
    },

    /**
     *  Offset the position of the click up
     */
    ABOVE {
         @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.ABOVE;
        }
    },

    /**
     * Offset the position of the click down
     */
    BELOW {
        @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.BELOW;
        }
    },

    /**
     * Offset the position of the click left
     */
    LEFT {
         @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.LEFT;
        }
    },

    /**
     * Offset the position of the click right
     */
    RIGHT{
         @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.RIGHT;
        }
    },
    /**
     * Get the element which is leftmost to the element found
     * and tap it (for example: when trying to tap on a non-pressed toggle,
     * tapping on its text label will actually activate it)
     */
    LEFTMOST {
         @Override
         public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.LEFTMOST;
        }
    },
    /**
     * Get the element which is rightmost to the element found
     * and tap it (for example: when trying to tap on a non-pressed toggle,
     * tapping on its text label will actually activate it)
     */
    RIGHTMOST {
        @Override
        public MobileControlLabelDirection getLabelDirection() {
            return MobileControlLabelDirection.RIGHTMOST;
        }
    };

    void addCommandParameters (Map<String, String> params) {

        // Sent under "shift" as the lower-case name, only through
        // MobileSelectOptions.addCommandParameters. The control-select path sends the mapped
        // "label.direction" instead.
        params.put("shift", this.toString().toLowerCase());
    }

    abstract public MobileControlLabelDirection getLabelDirection();
}
