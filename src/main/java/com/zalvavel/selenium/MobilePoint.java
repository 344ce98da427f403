/*
 * Holds a screen point as x and y strings, so values are kept as given and converted to integers
 * only on demand. Its text form is "x,y", which the single-string constructor parses back.
 */
package com.zalvavel.selenium;

import org.openqa.selenium.Point;

public class MobilePoint {

	private static final String POINT_SEP = ",";
	private String _x;
	private String _y;

	public MobilePoint(Point point) {
		assertParamNotNull("point", point);
		_x = convertToString(point.getX());
		_y = convertToString(point.getY());
	}

	public MobilePoint(int x, int y) {
		_x = convertToString(x);
		_y = convertToString(y);
	}

	public MobilePoint(String x, String y) {
		assertParamNotNull("x", x);
		assertParamNotNull("y", y);
		_x = x;
		_y = y;
	}
	
	/**
	 * Splits at the first comma, which must have at least one character on each side. For example,
	 * "10,20" gives x "10" and y "20", while ",5", "5," and "5" are rejected. Anything after the
	 * first comma goes to y, so "1,2,3" gives y "2,3".
	 */
	public MobilePoint(String point){
		assertParamNotNull("point", point);
		int index = point.indexOf(POINT_SEP);
		if (index < 1 || index == point.length() - 1){
			throw new RuntimeException("Wrong point format. Valid foramt is x,y");
		}
		_x = point.substring(0, index);
		_y = point.substring(index + 1);
	}

	public void setX(String x) {
		_x = x;
	}

	public void setY(String y) {
		_y = y;
	}
	
	public void setX(int x) {
		_x = convertToString(x);
	}

	public void setY(int y) {
		_y = convertToString(y);
	}

	public String getX() {
		return _x;
	}

	public String getY() {
		return _y;
	}
	
	/**
	 * Converts on each call, so a non-numeric string set through the string setters fails here
	 * with a RuntimeException rather than when it is set.
	 */
	public Integer getXValue() {
		return convertToInteger(_x);
	}

	public Integer getYValue() {
		return convertToInteger(_y);
	}
	
	private String convertToString(int value){
		return Integer.toString(value);
	}
	
	private Integer convertToInteger(String value){
		Integer intValue = null;
		try{
			intValue = Integer.valueOf(value);
		} catch(NumberFormatException ex){
			throw new RuntimeException("Can't convert value " + value + " to Integer");
		}
		return intValue;
	}
	
	@Override
	public String toString(){
		return getX() + POINT_SEP + getY();
	}
	
	private void assertParamNotNull(String paramName, Object paramValue){
		if (paramValue == null){
			throw new RuntimeException(paramName + " can't be null");
		}
	}
	
}
