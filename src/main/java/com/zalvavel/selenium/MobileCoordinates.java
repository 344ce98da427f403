/*
 * Adapts a MobilePoint to Selenium's Coordinates interface so that only screen coordinates are
 * available: onScreen rebuilds a Selenium Point from the stored values, the viewport and page
 * forms throw UnsupportedOperationException, and there is no auxiliary object.
 */
package com.zalvavel.selenium;

import org.openqa.selenium.Point;
import org.openqa.selenium.interactions.internal.Coordinates;

public class MobileCoordinates implements Coordinates {

	private MobilePoint _point;
	
	public MobileCoordinates(MobilePoint point) {
		if (point == null) {
			throw new RuntimeException("Point can't be null");
		}
		_point = point;
	}
	
	public MobileCoordinates(Point point) {
		if (point == null) {
			throw new RuntimeException("Point can't be null");
		}
		
		// The Selenium Point is converted once here, so both constructors leave a non-null
		// MobilePoint.
		_point = new MobilePoint(point);
	}
	
	public Object getAuxiliary() {
		return null;
	}

	public Point inViewPort() {
		throw new UnsupportedOperationException("inViewPort is not supported.");
	}

	public Point onPage() {
		throw new UnsupportedOperationException("onPage is not supported.");
	}

	public Point onScreen() {
		return new Point(_point.getXValue(), _point.getYValue());
	}

	public MobilePoint getMobilePoint() {
		return _point;
	}

	@Override
	public String toString() {
		return _point.toString();
	}
	
}
