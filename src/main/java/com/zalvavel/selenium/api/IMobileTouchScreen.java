/*
 * Extends Selenium's touch screen with touch, swipe, gesture and drag operations on coordinates.
 * Each operation has an overload that omits its options or duration. It also lets callers create
 * and perform single and multi-touch action sequences.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.MobileMultiTouchAction;
import com.zalvavel.selenium.MobileTouchAction;
import com.zalvavel.selenium.options.touch.MobileTouchDragOptions;
import com.zalvavel.selenium.options.touch.MobileTouchGestureOptions;
import com.zalvavel.selenium.options.touch.MobileTouchOptions;

import java.util.List;

import org.openqa.selenium.interactions.TouchScreen;
import org.openqa.selenium.interactions.internal.Coordinates;

public interface IMobileTouchScreen extends TouchScreen {
	
	void touch(Coordinates where);
	
	void touch(Coordinates where, MobileTouchOptions options);
	
	void swipe(Coordinates start, Coordinates end);
	
	void swipe(Coordinates start, Coordinates end, Integer duration);
	
	void gesture(Coordinates start, Coordinates end);
	
	void gesture(Coordinates start, Coordinates end, MobileTouchGestureOptions options);
	
	/**
	 * A drag follows a whole list of points rather than a single start and end pair.
	 */
	void drag(List<Coordinates> points);
	
	void drag(List<Coordinates> points, MobileTouchDragOptions options);
	
	/**
	 * Unlike performMultiTouchAction, which returns nothing, this returns a MobileTouchAction.
	 */
	MobileTouchAction performTouchAction(MobileTouchAction touchActions);
	
	MobileTouchAction createTouchAction();
	
	void performMultiTouchAction(MobileMultiTouchAction multiTouchActions);
	
	MobileMultiTouchAction createMultiTouchAction();
}
