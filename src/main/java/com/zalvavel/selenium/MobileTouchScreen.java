/*
 * Turns touch requests into "touch" commands on one device. Each operation gets a fresh parameter
 * map from the device and adds point strings built from MobilePoint.toString(), along with
 * operation, duration or option entries. It then executes the command under the device's execution
 * id with a subcommand of tap, swipe, gesture, drag or sequence. Flick and scroll by coordinates
 * end up as swipes. Touch sequences are collected by MobileTouchAction, sent here, and cleared
 * afterwards so the same object can be chained again.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileTouchScreen;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.touch.MobileTouchActionParameter;
import com.zalvavel.selenium.options.touch.MobileTouchDragOptions;
import com.zalvavel.selenium.options.touch.MobileTouchGestureOptions;
import com.zalvavel.selenium.options.touch.MobileTouchOptions;
import com.zalvavel.selenium.options.touch.MobileTouchOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Point;
import org.openqa.selenium.interactions.internal.Coordinates;

/**
 * Handles touch operations over a device.
 */
public class MobileTouchScreen extends MobileEntity implements IMobileTouchScreen {
	
	/**
	 * Joins successive point strings inside drag's single location value.
	 */
	private static final String COORDINATES_SEP = ",";

	/** The press duration used for long press. */
	public static final int DEFAULT_LONG_PRESS_DURATION = 2;

	/** The context of work is a device. */
	private MobileDevice _device;

	/**
	 * Constructs a touch screen based on a server connector and device.
	 * @param serverConnector Status and response handling interface.
	 * @param device The device of which screen mobile interactions will be handled.
	 */
	public MobileTouchScreen(IMobileServerConnector serverConnector, MobileDevice device) {
		// The connector goes to the base class, whose executeCommand every supported operation
		// here calls.
		super(serverConnector);
		this._device = device;
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#doubleTap(org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void doubleTap(Coordinates where) {
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// Converts the WebDriver Coordinates into a point string under the "location" key.
		this.addLocation(params, where);
		// A double tap is the tap subcommand with operation "double"; singleTap sends "single"
		// instead.
		this.addOperation(params, "double");
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform touch double tap on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#down(int, int)
	 */
	public void down(int x, int y) {

		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// Raw x and y are wrapped in a MobilePoint directly, skipping the Coordinates conversion.
		this.addLocation(params, new MobilePoint(x, y));
		// Down and up both use the tap subcommand and differ only in this operation value.
		this.addOperation(params, "down");
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform touch down on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#flick(int, int)
	 */
	public void flick(int xSpeed, int ySpeed) {
		// Only the coordinate-based flick overload is supported.
		throw new UnsupportedOperationException("Flick by speed is not supported.");
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#flick(org.openqa.selenium.interactions.internal.Coordinates, int, int, int)
	 */
	public void flick(Coordinates where, int xOffset, int yOffset, int speedInSeconds) {
		// Carried out as a scroll, then a swipe, so speedInSeconds is ignored and no duration is
		// sent.
		this.scroll(where, xOffset, yOffset);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#longPress(org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void longPress(Coordinates where) {
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// A long press is a single tap that also carries a duration.
		this.addLocation(params, where);
		this.addOperation(params, "single");
		// Sends duration 2 from this class's constant. This is separate from the 2000 default
		// inside MobileTouchAction, so changing one leaves the other as it is.
		MobileOptionsUtils.addIntegerCommandParameter("duration", DEFAULT_LONG_PRESS_DURATION, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform long touch tap on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#move(int, int)
	 */
	public void move(int xOffset, int yOffset) {
		// Relative moves without a start point are rejected.
		throw new UnsupportedOperationException("Move is not supported.");
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#scroll(int, int)
	 */
	public void scroll(int xOffset, int yOffset) {
		// Only the overload that takes a start coordinate is supported.
		throw new UnsupportedOperationException("Scroll by offset is not supported.");
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#scroll(org.openqa.selenium.interactions.internal.Coordinates, int, int)
	 */
	public void scroll(Coordinates where, int xOffset, int yOffset) {
		
		// The end point is the start plus the offsets; for example, start (100,200) with offsets
		// (0,-150) gives an end of (100,50).
		MobilePoint startPoint = MobileTouchOptionsUtils.getMobilePoint(where);
		Point endPoint = new Point(startPoint.getXValue() + xOffset, startPoint.getYValue() + yOffset);
		
		// The two-argument swipe sends no duration.
		this.swipe(where, new MobileCoordinates(endPoint));
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#singleTap(org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void singleTap(Coordinates where) {
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		this.addLocation(params, where);
		// The same tap subcommand as the double tap, with operation "single" and no duration.
		this.addOperation(params, "single");
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform touch tap on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#up(int, int)
	 */
	public void up(int x, int y) {

		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// Mirrors down with operation "up", on the same tap subcommand.
		this.addLocation(params, new MobilePoint(x, y));
		this.addOperation(params, "up");
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform touch up on device " + this._device);
	}

	/**
	 * Resolves the Coordinates to a MobilePoint, then writes it through the MobilePoint overload.
	 */
	private void addLocation(Map<String, String> params, Coordinates where) {
		MobilePoint point = MobileTouchOptionsUtils.getMobilePoint(where);
		this.addLocation(params, point);
	}

	private void addLocation(Map<String, String> params, MobilePoint point) {
		// The server receives whatever MobilePoint.toString() produces, so the point format is
		// decided there.
		MobileOptionsUtils.addStringCommandParameter("location", point.toString(), params);
	}

	private void addOperation(Map<String, String> params, String operation) {
		MobileOptionsUtils.addStringCommandParameter("operation", operation, params);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#touch(org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void touch(Coordinates where) {
		// Passes null options, which are handed to MobileTouchOptionsUtils.addTouchOptions as they
		// are.
		this.touch(where, null);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#touch(org.openqa.selenium.interactions.internal.Coordinates, com.zalvavel.selenium.options.touch.MobileTouchOptions)
	 */
	public void touch(Coordinates where, MobileTouchOptions options) {
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		this.addLocation(params, where);
		// Adds the caller's tap options, possibly null, after the location entry.
		MobileTouchOptionsUtils.addTouchOptions(options, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "tap", params, "perform touch operation on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#swipe(org.openqa.selenium.interactions.internal.Coordinates, org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void swipe(Coordinates start, Coordinates end) {
		// Passes a null duration on to the three-argument swipe.
		this.swipe(start, end, null);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#swipe(org.openqa.selenium.interactions.internal.Coordinates, org.openqa.selenium.interactions.internal.Coordinates, java.lang.Integer)
	 */
	public void swipe(Coordinates start, Coordinates end, Integer duration) {

		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		this.addStartEndPoints(params, start, end);
		// The duration is null when this is reached from the two-argument swipe or from scroll.
		MobileOptionsUtils.addIntegerCommandParameter("duration", duration, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "swipe", params, "perform touch swipe on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#gesture(org.openqa.selenium.interactions.internal.Coordinates, org.openqa.selenium.interactions.internal.Coordinates)
	 */
	public void gesture(Coordinates start, Coordinates end) {
		// Passes null gesture options.
		this.gesture(start, end, null);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#gesture(org.openqa.selenium.interactions.internal.Coordinates, org.openqa.selenium.interactions.internal.Coordinates, com.zalvavel.selenium.options.touch.MobileTouchGestureOptions)
	 */
	public void gesture(Coordinates start, Coordinates end,	MobileTouchGestureOptions options) {

		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		this.addStartEndPoints(params, start, end);
		// Adds the gesture options, possibly null, after the start and end entries.
		MobileTouchOptionsUtils.addTouchGestureOptions(options, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "gesture", params, "perform touch gesture on device " + this._device);
	}

	@Override
	protected String processResponse(String fullCommandName,Map<String, String> responseValues) {
		// Response handling is delegated to the device.
		return this._device.processResponse(fullCommandName, responseValues);
	}

	/**
	 * Writes the "start" and "end" keys, each holding a point string built the same way as for
	 * "location".
	 */
	private void addStartEndPoints(Map<String, String> params, Coordinates start, Coordinates end) {
		MobilePoint startPoint = MobileTouchOptionsUtils.getMobilePoint(start);
		MobileOptionsUtils.addStringCommandParameter("start", startPoint.toString(), params);
		
		MobilePoint endPoint = MobileTouchOptionsUtils.getMobilePoint(end);
		MobileOptionsUtils.addStringCommandParameter("end", endPoint.toString(), params);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#drag(java.util.List)
	 */
	public void drag(List<Coordinates> coordinates) {
		// Passes null drag options.
		this.drag(coordinates, null);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#drag(java.util.List, com.zalvavel.selenium.options.touch.MobileTouchDragOptions)
	 */
	public void drag(List<Coordinates> coordinatesList, MobileTouchDragOptions options) {
		
		// A null list is rejected before any parameters are built. An empty list still goes
		// through and sends an empty location string.
		this.assertParamNotNull("coordinates", coordinatesList);
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		
		StringBuilder locationBuilder = new StringBuilder();
		for (Coordinates coordinates : coordinatesList) {
			
			// The separator goes before every point except the first, so three points give
			// "p1,p2,p3".
			if (locationBuilder.length() != 0) {
				locationBuilder.append(COORDINATES_SEP);
			}
			
			MobilePoint point = MobileTouchOptionsUtils.getMobilePoint(coordinates);
			locationBuilder.append(point.toString());
		}
		
		MobileOptionsUtils.addStringCommandParameter("location", locationBuilder.toString(), params);
		// Drag options, possibly null, are added after the joined location.
		MobileTouchOptionsUtils.addTouchDragOptions(options, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "drag", params, "perform touch drag on device " + this._device);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#performTouchAction(com.zalvavel.selenium.MobileTouchAction)
	 */
	public MobileTouchAction performTouchAction(MobileTouchAction touchAction) {

		// A null action is rejected before its parameter list is read.
		this.assertParamNotNull("touch action", touchAction);

		// verify existing parameters
		List<MobileTouchActionParameter> actionParams = touchAction.getParameters();
		// Rejects an action with no steps, for example a new action that was never chained, so no
		// empty sequence is sent.
		if (actionParams.isEmpty()) {
			throw new RuntimeException("Touch action parameters can't be empty");
		}
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// The action's steps are encoded in their original order into the device parameters.
		MobileTouchOptionsUtils.addTouchAction(actionParams, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "sequence", params, "perform touch action on device " + this._device);
		
		// Clears both the steps and the last location, so the next chain on the same object starts
		// fresh. If executeCommand throws, this line is not reached and the steps remain.
		touchAction.clearParameters();
		return touchAction;
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#createTouchAction()
	 */
	public MobileTouchAction createTouchAction() {
		// The action keeps this screen, so its perform() calls back into performTouchAction.
		return new MobileTouchAction(this);
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#performMultiTouchAction(com.zalvavel.selenium.MobileMultiTouchAction)
	 */
	public void performMultiTouchAction(MobileMultiTouchAction multiTouchAction) {
		
		// A null multi-touch action is rejected before its actions are read.
		this.assertParamNotNull("multi touch action", multiTouchAction);
		
		// verify existing actions
		List<MobileTouchAction> actions = multiTouchAction.getActions();
		// At least one finger action is required.
		if (actions.isEmpty()) {
			throw new RuntimeException("Multi touch actions can't be empty");
		}
		
		// create a list holding parameters for each finger
		int numOfFingers = actions.size();
		// Holds the lists returned by getParameters, which are the actions' own lists, so the
		// removals below empty each action as its steps are taken.
		List<List<MobileTouchActionParameter>> actionParams = new ArrayList<List<MobileTouchActionParameter>>(numOfFingers);
		for (MobileTouchAction action : actions) {
			actionParams.add(action.getParameters());
		}
		
		/* build a list ordered by parameters not fingers.
		 * i.e. parameters are pulled from each finger (which needs to be set to the command)
		 * encapsulated in touch action.
		 */
		boolean done = false;
		List<MobileTouchActionParameter> allActionParams = new LinkedList<MobileTouchActionParameter>();
		// Interleaves round-robin: each pass takes the head of every non-empty finger list, and
		// the loop stops after a pass that takes nothing. For example, finger lists [A,B] and [C]
		// give A(1), C(2), B(1).
		while (!done) {
			done = true;
			
			for (int fingerIndex = 0; fingerIndex < numOfFingers; ++fingerIndex) {
				
				List<MobileTouchActionParameter> fingerActionParams = actionParams.get(fingerIndex);
				if (!fingerActionParams.isEmpty()) {
					MobileTouchActionParameter fingerActionParam = fingerActionParams.remove(0);
					// Fingers are numbered from 1 by their position in the action list.
					fingerActionParam.setFinger(fingerIndex + 1);
					allActionParams.add(fingerActionParam);
					done = false;
				}
			}
		}
		
		// create parameters
		Map<String, String> params = this._device.getDeviceCommandParameters();
		// Sends the interleaved steps as one sequence, the same subcommand a single action uses.
		MobileTouchOptionsUtils.addTouchAction(allActionParams, params);
		
		// execute command
		this.executeCommand(this._device.getExecutionId(), "touch", "sequence", params, "perform multi touch action on device " + this._device);
		
		// Each finger's step list was already emptied by the loop above; this also clears the
		// collection of actions.
		multiTouchAction.clearActions();
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileTouchScreen#createMultiTouchAction()
	 */
	public MobileMultiTouchAction createMultiTouchAction() {
		// The multi-touch action keeps this screen so that it can be performed through it.
		return new MobileMultiTouchAction(this);
	}
}
