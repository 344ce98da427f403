/*
 * Collects touch actions in insertion order and passes itself to a touch screen, which reads the
 * list through getActions and can empty it with clearActions. perform requires both a touch screen
 * and at least one action.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileTouchScreen;

import java.util.LinkedList;
import java.util.List;

public class MobileMultiTouchAction {

	private IMobileTouchScreen _touchScreen;
	private List<MobileTouchAction> _actions = new LinkedList<MobileTouchAction>();
	
	/**
	 * Actions can still be added without a touch screen, but perform will then throw.
	 */
	public MobileMultiTouchAction() {
	}

	public MobileMultiTouchAction(IMobileTouchScreen touchScreen) {
		_touchScreen = touchScreen;
	}
	
	public MobileMultiTouchAction add(MobileTouchAction action) {
		_actions.add(action);
		return this;
	}
	
	public void perform(){
		if (_touchScreen == null) {
			throw new RuntimeException("Can't perform multi touch action without touch screen");
		}
		if (_actions.isEmpty()) {
			throw new RuntimeException("Multi touch action must have at least one touch action added before it can be performed");
		}
		_touchScreen.performMultiTouchAction(this);
	}

	List<MobileTouchAction> getActions() {
		return _actions;
	}
	
	void clearActions(){
		_actions.clear();
	}
	
	@Override
	public String toString() {
		return "MobileMultiTouchAction [actions=" + _actions + "]";
	}
	
}
