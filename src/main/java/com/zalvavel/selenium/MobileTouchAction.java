package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileTouchScreen;
import com.zalvavel.selenium.options.touch.MobileTouchActionParameter;
import com.zalvavel.selenium.options.touch.MobileTouchActionType;

import java.util.LinkedList;
import java.util.List;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;

/**
 * Holds touch operations to be performed with a mobile device.
 * 
 * Use in automation scripts by constructing and executing a touch action as follows:
 *<pre>
 * MobileTouchAction touchAction = new MobileTouchAction(device);
 * touchAction.press(100, 100).moveTo(300, 300).release().perform();
 *</pre>
 */
public class MobileTouchAction {

	/** The default press duration to be used for long press. */
	private static final int DEFAULT_LONG_PRESS_DURATION = 2000;
	
	/**
	 * Null when built with the no-argument constructor. perform() then throws.
	 */
	private IMobileTouchScreen _touchScreen;
	/**
	 * Operations in the order they were added. getParameters exposes this list itself, and the
	 * touch screen consumes it.
	 */
	private List<MobileTouchActionParameter> _parameters;	
	/**
	 * Location of the most recent operation that had one. Wait operations leave it unchanged, and
	 * release() depends on it.
	 */
	private Point _lastLocation;

	/**
	 * Constructs an empty touch action. The touch action should be performed
	 * using an IMobileTouchScreen instance.
	 * @see #perform()
	 */
	public MobileTouchAction() {
		this._parameters = new LinkedList<MobileTouchActionParameter>();
	}

	/**
	 * Constructs an empty touch action from a given touch screen.
	 * @param touchScreen The touch screen interface to be used with this action.
	 * @see IMobileTouchScreen#createTouchAction()
	 */
	public MobileTouchAction(IMobileTouchScreen touchScreen) {
		this();
		this._touchScreen = touchScreen;
	}

	/**
	 * Adds a press operation to a given element.
	 * @param element The element to perform the operation on.
	 * @return The touch action instance.
	 */
	public MobileTouchAction press(WebElement element) {
		Point location = this.getElementCenterLocation(element);
		this.addParameter(MobileTouchActionType.DOWN, location);
		return this;
	}

	/**
	 * Adds a press operation to a given coordinates.
	 * @param x The x coordinate to perform the operation on.
	 * @param y The y coordinate to perform the operation on.
	 * @return The touch action instance.
	 */
	public MobileTouchAction press(int x, int y) {
		Point location = new Point(x, y);
		this.addParameter(MobileTouchActionType.DOWN, location);
		return this;
	}

	/**
	 * Adds a press operation to a given element's and offset.
	 * @param element The element to perform the operation on.
	 * @param x The x coordinate to move from the element.
	 * @param y The y coordinate to move from the element.
	 * @return The touch action instance.
	 */
	public MobileTouchAction press(WebElement element, int x, int y) {
		Point location = this.getElementOffsetLocation(element, x, y);
		this.addParameter(MobileTouchActionType.DOWN, location);
		return this;
	}

	/**
	 * Adds a release operation to the last handled location.
	 * @return The touch action instance.
	 */
	public MobileTouchAction release() {
		// A release needs an earlier located operation. This applies again after clearParameters
		// resets the location.
		if (this._lastLocation == null) {
			throw new RuntimeException("Can't perform release operation without preceding operation with location");
		}
		
		// UP reuses the last location, so press(100, 100).moveTo(300, 300).release() lifts at
		// (300, 300).
		this.addParameter(MobileTouchActionType.UP, this._lastLocation);
		return this;
	}

	/**
	 * Adds a move operation to a given element.
	 * @param element The element to move to.
	 * @param duration The duration in ms of how long to move.
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(WebElement element, Integer duration) {
		Point location = this.getElementCenterLocation(element);
		// The duration is stored as given. Unlike longPress, a null here is not replaced by the
		// default.
		this.addParameter(MobileTouchActionType.DRAG, location, duration);
		return this;
	}

	/**
	 * Adds a move operation to a given element.
	 * @param element The element to move to (to the element's center).
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(WebElement element) {
		Point location = this.getElementCenterLocation(element);
		this.addParameter(MobileTouchActionType.DRAG, location);
		return this;
	}

	/**
	 * Adds a move operation to a given coordinates.
	 * @param x The x coordinate to move to.
	 * @param y The y coordinate to move to.
	 * @param duration The duration in ms of how long to move.
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(int x, int y, Integer duration) {
		Point location = new Point(x, y);
		this.addParameter(MobileTouchActionType.DRAG, location, duration);
		return this;
	}

	/**
	 * Adds a move operation to a given coordinates.
	 * @param x The x coordinate to move to.
	 * @param y The y coordinate to move to.
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(int x, int y) {
		Point location = new Point(x, y);
		this.addParameter(MobileTouchActionType.DRAG, location);
		return this;
	}

	/**
	 * Adds a move operation to a given element and offset.
	 * @param element The element to move to.
	 * @param x The x coordinate to move to.
	 * @param y The y coordinate to move to.
	 * @param duration The duration in ms of how long to move.
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(WebElement element, int x, int y, Integer duration) {
		Point location = this.getElementOffsetLocation(element, x, y);
		this.addParameter(MobileTouchActionType.DRAG, location, duration);
		return this;
	}

	/**
	 * Adds a move operation to a given element and offset.
	 * @param element The element to move to.
	 * @param x The x coordinate to move to.
	 * @param y The y coordinate to move to.
	 * @return The touch action instance.
	 */
	public MobileTouchAction moveTo(WebElement element, int x, int y) {
		Point location = this.getElementOffsetLocation(element, x, y);
		this.addParameter(MobileTouchActionType.DRAG, location);
		return this;
	}

	/**
	 * Adds a tap operation to a given element.
	 * @param element The element to perform the operation on (the element's center).
	 * @return The touch action instance.
	 */
	public MobileTouchAction tap(WebElement element) {
		Point location = this.getElementCenterLocation(element);
		this.addParameter(MobileTouchActionType.SINGLE, location);
		return this;
	}

	/**
	 * Adds a tap operation to a given coordinates.
	 * @param x The x coordinate to perform the operation on.
	 * @param y The y coordinate to perform the operation on.
	 * @return The touch action instance.
	 */
	public MobileTouchAction tap(int x, int y) {
		Point location = new Point(x, y);
		this.addParameter(MobileTouchActionType.SINGLE, location);
		return this;
	}

	/**
	 * Adds a tap operation to a given element and offset.
	 * @param element The element to tap.
	 * @param x The x coordinate to tap.
	 * @param y The y coordinate to tap.
	 * @return The touch action instance.
	 */
	public MobileTouchAction tap(WebElement element, int x, int y) {
		Point location = this.getElementOffsetLocation(element, x, y);
		this.addParameter(MobileTouchActionType.SINGLE, location);
		return this;
	}

	/**
	 * Adds a wait operation.
	 * @return The touch action instance.
	 */
	public MobileTouchAction waitAction() {
		// A wait has no location, so the last location is kept for a later release(). Its default
		// of 2000 ms is the same as the long press default.
		this.addParameter(MobileTouchActionType.WAIT, null, DEFAULT_LONG_PRESS_DURATION);
		return this;
	}

	/**
	 * Adds a wait operation.
	 * @param ms The duration of the wait.
	 * @return The touch action instance.
	 */
	public MobileTouchAction waitAction(int ms) {
		this.addParameter(MobileTouchActionType.WAIT, null, ms);
		return this;
	}

	/**
	 * Adds a long press operation on an element.
	 * @param element The element to perform the operation on (the element's center).
	 * @param duration The duration (in ms) of how long to hold.
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(WebElement element, Integer duration) {
		Point location = this.getElementCenterLocation(element);
		// A long press is a DOWN with a duration, and null becomes 2000 ms. No UP is added unless
		// release() follows.
		this.addParameter(MobileTouchActionType.DOWN, location, this.getDuration(duration));
		return this;
	}

	/**
	 * Adds a long press operation on an element.
	 * @param element The element to perform the operation on (the element's center).
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(WebElement element) {
		return this.longPress(element, DEFAULT_LONG_PRESS_DURATION);
	}

	/**
	 * Adds a long press operation on coordinates.
	 * @param x The x coordinate to hold.
	 * @param y The y coordinate to hold.
	 * @param duration The duration (in ms) of how long to hold.
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(int x, int y, Integer duration) {
		Point location = new Point(x, y);
		this.addParameter(MobileTouchActionType.DOWN, location, this.getDuration(duration));
		return this;
	}

	/**
	 * Adds a long press operation on coordinates.
	 * @param x The x coordinate to hold.
	 * @param y The y coordinate to hold.
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(int x, int y) {
		return this.longPress(x, y, DEFAULT_LONG_PRESS_DURATION);
	}

	/**
	 * Adds a long press operation on element and offset.
	 * @param element The element to perform the operation on.
	 * @param x The x offset by which to hold.
	 * @param y The y offset by which to hold.
	 * @param duration The duration (in ms) of how long to hold.
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(WebElement element, int x, int y, Integer duration) {
		Point location = this.getElementOffsetLocation(element, x, y);
		this.addParameter(MobileTouchActionType.DOWN, location, this.getDuration(duration));
		return this;
	}

	/**
	 * Adds a long press operation on element and offset.
	 * @param element The element to perform the operation on.
	 * @param x The x offset by which to hold.
	 * @param y The y offset by which to hold.
	 * @return The touch action instance.
	 */
	public MobileTouchAction longPress(WebElement element, int x, int y) {
		return this.longPress(element, x, y, DEFAULT_LONG_PRESS_DURATION);
	}

	/**
	 * Performs the sequence of operations handled by this action.
	 * Make sure that a touch screen interface was provided beforehand.
	 * @see #MobileTouchAction(IMobileTouchScreen) 
	 * @see IMobileTouchScreen#createTouchAction()
	 * @return The touch action instance with state after handling all parameters.
	 * The returned instance can be handled again by adding additional parameters.
	 */
	public MobileTouchAction perform() {
		
		// Only the touch screen constructor sets this field.
		if (this._touchScreen == null) {
			throw new RuntimeException("Can't perform touch action without touch screen");
		}
		
		// The touch screen clears the parameters and last location after running the command, so
		// this instance can be filled again.
		this._touchScreen.performTouchAction(this);
		return this;
	}

	/**
	 * A null duration maps to the 2000 ms default. Any other value, including zero or a negative
	 * one, passes through unchanged.
	 */
	int getDuration(Integer duration) {
		return (duration == null) ? DEFAULT_LONG_PRESS_DURATION : duration;
	}

	/**
	 * Same as the three-argument form with a null duration.
	 */
	private void addParameter(MobileTouchActionType type, Point location) {
		this.updateLastLocation(location);
		MobileTouchActionParameter parameter = this.getParameter(type, location, null);
		this._parameters.add(parameter);
	}

	private void addParameter(MobileTouchActionType type, Point location, Integer duration) {
		this.updateLastLocation(location);
		MobileTouchActionParameter parameter = this.getParameter(type, location, duration);
		this._parameters.add(parameter);
	}

	/**
	 * A null location, as sent by wait operations, keeps the previous one.
	 */
	private void updateLastLocation(Point location) {
		if (location != null) {
			this._lastLocation = location;
		}
	}

	private MobileTouchActionParameter getParameter(MobileTouchActionType type, Point location, Integer duration) {
		MobileTouchActionParameter parameter = new MobileTouchActionParameter(type);
		parameter.setLocation(location);
		parameter.setDuration(duration);
		return parameter;
	}

	/**
	 * Integer division rounds down. A 101x51 element at (10, 20) gives a centre of (60, 45).
	 */
	private Point getElementCenterLocation(WebElement element) {
		Dimension size = element.getSize();
		Point location = this.getElementOffsetLocation(element, size.getWidth() / 2, size.getHeight() / 2);
		return location;
	}

	/**
	 * Offsets are measured from the element's top-left location, not its centre. An element at
	 * (10, 20) with offset (5, 5) gives (15, 25).
	 */
	private Point getElementOffsetLocation(WebElement element, int x, int y) {
		Point location = element.getLocation();
		location = new Point(location.getX() + x, location.getY() + y);
		return location;
	}

	/**
	 * This is the live list, not a copy. performMultiTouchAction removes entries from it.
	 */
	public List<MobileTouchActionParameter> getParameters() {
		return this._parameters;
	}

	@Override
	public String toString() {
		return "MobileTouchAction [parameters=" + _parameters + "]";
	}

	/**
	 * The last location is also reset, so release() throws until a new located operation is added.
	 */
	void clearParameters() {
		this._parameters.clear();
		this._lastLocation = null;
	}
}
