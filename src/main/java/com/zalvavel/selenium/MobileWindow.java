/*
 * Adapts a mobile device to Selenium's window interface. The size comes from the device's
 * resolution width and height properties, each parsed as an integer. The position is fixed at the
 * origin, and the maximize, fullscreen, position and size setters do nothing.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.options.MobileDeviceProperty;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;

public class MobileWindow implements WebDriver.Window {

	private IMobileDevice _device;

	public MobileWindow(IMobileDevice device) {
		_device = device;
	}

	@Override
	public Point getPosition() {
		Point point = new Point(0, 0);
		return point;
	}

	@Override
	public Dimension getSize() {
		String strResolutionWidth = _device.getProperty(MobileDeviceProperty.RESOLUTION_WIDTH);
		int width = getResolutionValue(strResolutionWidth, "width");
		String strResolutionHeight = _device.getProperty(MobileDeviceProperty.RESOLUTION_HEIGHT);
		int height = getResolutionValue(strResolutionHeight, "height");
		Dimension dimension = new Dimension(width, height);
		return dimension;
	}

	@Override
	public void maximize() {
	}

	@Override
	public void fullscreen() {
	}

	@Override
	public void setPosition(Point position) {
	}

	@Override
	public void setSize(Dimension targetSize) {
	}

	/**
	 * Integer.valueOf throws NumberFormatException for null or non-numeric text such as "1080px".
	 * That exception is rethrown as a RuntimeException naming the dimension and its raw value.
	 */
	private int getResolutionValue(String strValue, String name) {
		try {
			int value = Integer.valueOf(strValue);
			return value;
		} catch (NumberFormatException ex) {
			throw new RuntimeException("Failed to convert " + name + " value: " + strValue + " to integer");
		}
	}

}
