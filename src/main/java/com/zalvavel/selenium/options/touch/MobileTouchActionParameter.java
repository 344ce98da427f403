package com.zalvavel.selenium.options.touch;

import org.openqa.selenium.Point;

/**
 * Represent the mobile touch action parameter.
 *
 */
public class MobileTouchActionParameter {

	/*
	 * The touch action type.
	 */
	private MobileTouchActionType _type;
	
	/*
	 * The location point.
	 */
	private Point _location;
	
	/*
	 * The duration.
	 */
	private Integer _duration;
	
	/*
	 * The finger.
	 */
	private Integer _finger;
	
	/**
	 * Construct a mobile touch action parameter from a type. 
	 * 
	 * @param type the type.
	 */
	public MobileTouchActionParameter(MobileTouchActionType type) {
		// Only the type is set; location, duration and finger stay null and are left out of the
		// encoded action until set.
		_type = type;
	}
	
	/**
	 * Construct a mobile touch action parameter from a type, location point, duration and finger. 
	 * 
	 * @param type the type.
	 * @param location the location point.
	 * @param duration the duration.
	 * @param finger the finger.
	 */
	public MobileTouchActionParameter(MobileTouchActionType type, Point location, Integer duration, Integer finger) {
		// Any argument after the type may be null, which omits that part of the encoded action
		// string.
		_type = type;
		_location = location;
		_duration = duration;
		_finger = finger;
	}

	/**
	 * Get the touch action type.
	 * 
	 * @return type the type.
	 */
	public MobileTouchActionType getType() {
		// The type has no setter, so it is fixed once the parameter is constructed.
		return _type;
	}
	
	/**
	 * Get the location point.
	 * 
	 * @return location the location point.
	 */
	public Point getLocation() {
		return _location;
	}
	
	/**
	 * Set the location point. 
	 * 
	 * @param location the location point.
	 */
	public void setLocation(Point location) {
		_location = location;
	}
	
	/**
	 * Get the duration.
	 * 
	 * @return duration the duration.
	 */
	public Integer getDuration() {
		return _duration;
	}
	
	/**
	 * Set the duration. 
	 * 
	 * @param duration the duration.
	 */
	public void setDuration(Integer duration) {
		_duration = duration;
	}
	
	/**
	 * Get the finger.
	 * 
	 * @return finger the finger.
	 */
	public Integer getFinger() {
		return _finger;
	}
	
	/**
	 * Set the finger. 
	 * 
	 * @param finger the finger.
	 */
	public void setFinger(Integer finger) {
		_finger = finger;
	}
}
