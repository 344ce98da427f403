/*
 * Describes a rectangle by top, left, height and width, all stored as strings whether they were
 * set from text or from ints. The int setters and int constructor convert each value to decimal
 * text, and the *Value getters parse the text back to Integer, throwing a RuntimeException for
 * text that is not a whole number. addCommandParameters writes the four values under a key prefix
 * chosen by the caller, so the same region can serve different commands.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

public class MobileRegion {

    private String _top;
    private String _left;
    private String _height;
    private String _width;

    public MobileRegion() {}

    /**
     * Arguments are in the order top, left, height, width.
     */
    public MobileRegion(String top, String left, String height, String width) {

        _top = top;
        _left = left;
        _height = height;
        _width = width;
    }

    /**
     * Same top, left, height, width order as the string constructor; each int becomes its decimal
     * text.
     */
    public MobileRegion(int top, int left, int height, int width) {

        _top = convertToString(top);
        _left = convertToString(left);
        _height = convertToString(height);
        _width = convertToString(width);
    }

    public void setTop(String top) {
        _top = top;
    }

    public void setLeft(String left) {
        _left = left;
    }

    public void setHeight(String height) {
        _height = height;
    }

    public void setWidth(String width) {
        _width = width;
    }

    public void setTop(int top) {
        _top = convertToString(top);
    }

    public void setLeft(int left) {
        _left = convertToString(left);
    }

    public void setHeight(int height) {
        _height = convertToString(height);
    }

    public void setWidth(int width) {
        _width = convertToString(width);
    }

    public String getTop() {
        return _top;
    }

    public String getLeft() {
        return _left;
    }

    public String getHeight() {
        return _height;
    }

    public String getWidth() {
        return _width;
    }

    /**
     * Parses the stored text, e.g. "50" gives 50; unset or non-numeric text throws.
     */
    public Integer getTopValue() {
        return convertToInteger(_top);
    }

    public Integer getLeftValue() {

        return convertToInteger(_left);
    }

    public Integer getHeightValue() {

        return convertToInteger(_height);
    }

    public Integer getWidthValue() {

        return convertToInteger(_width);
    }

    private String convertToString(int value) {

        return Integer.toString(value);
    }

    /**
     * Integer.valueOf rejects null as well as non-numeric text with NumberFormatException, so both
     * cases surface as a RuntimeException naming the value, without the original exception
     * attached as its cause.
     */
    private Integer convertToInteger(String value) {

        Integer intValue = null;
        try {
            intValue = Integer.valueOf(value);
        }
        catch (NumberFormatException ex) {
            throw new RuntimeException("Can't convert value " + value + " to Integer");
        }

        return intValue;
    }

    /**
     * The prefix is prepended verbatim, so it must carry its own separator: "screen." turns "top"
     * into "screen.top".
     */
    void addCommandParameters (Map<String, String> params, String prefix) {

        MobileOptionsUtils.addStringCommandParameter(prefix + "top", _top, params);
        MobileOptionsUtils.addStringCommandParameter(prefix + "left", _left, params);
        MobileOptionsUtils.addStringCommandParameter(prefix + "height", _height, params);
        MobileOptionsUtils.addStringCommandParameter(prefix + "width", _width, params);
    }

    /**
     * Shows the raw strings, so unset sides appear as "null", e.g. "top: 50, left: 100, height:
     * null, width: null".
     */
    @Override
    public String toString() {

        return "top: " + getTop()
                + ", left: " + getLeft()
                + ", height: " + getHeight()
                + ", width: " + getWidth();
    }
}
