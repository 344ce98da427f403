package com.zalvavel.selenium.options.visual;

/**
 * This enum writes no parameter itself. Its values are passed to MobileScrollingOptions.setNext.
 */
public enum MobileNextOptions {

    /**
     * Scroll up the screen in a media-based application
     */
    SWIPE_UP,

    /**
     * Scroll down the screen in a media-based application
     */
    SWIPE_DOWN,

    /**
     * Scroll right the screen in a media-based application
     */
    SWIPE_RIGHT,

    /**
     * Scroll left the screen in a media-based application
     */
    SWIPE_LEFT,

    /**
     * Scroll up the page in a web-based application
     */
    UP,

    /**
     * Scroll down the page in a web-based application
     */
    DOWN,

    /**
     * Scroll right the page in a web-based application
     */
    RIGHT,

    /**
     * Scroll left the page in a web-based application
     */
    LEFT;
}
