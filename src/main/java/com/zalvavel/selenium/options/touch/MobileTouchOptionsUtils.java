package com.zalvavel.selenium.options.touch;

import com.zalvavel.selenium.MobileCoordinates;
import com.zalvavel.selenium.MobilePoint;
import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Point;
import org.openqa.selenium.interactions.internal.Coordinates;

/**
 * Touch options utilities. 
 *
 */
public class MobileTouchOptionsUtils {
	
	/**
	 * Separators of one encoded action, laid out as finger^TYPE=x,y:duration with each optional
	 * part omitted when null.
	 */
	private static final String OPERATION_SEP = "=";

	private static final String LOCATION_SEP = ",";

	private static final String DURATION_SEP = ":";

	private static final String FINGER_SEP = "^";

	/**
	 * Add touch gesture options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addTouchGestureOptions(MobileTouchGestureOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	/**
	 * Add touch options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addTouchOptions(MobileTouchOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	/**
	 * Add touch drag options to parameters. 
	 * 
	 * @param options the options.
	 * @param params the parameters.
	 */
	public static void addTouchDragOptions(MobileTouchDragOptions options, Map<String, String> params) {
		if (options != null) {
			options.addCommandParameters(params);
		}
	}
	
	/**
	 * Get the point of the coordinates.
	 * 
	 * @param coordinates the coordinates.
	 * @return the mobile point.
	 */
	public static MobilePoint getMobilePoint(Coordinates coordinates) {
		MobilePoint point;
		// Mobile coordinates already carry a mobile point; any other coordinates are converted
		// from their on-screen point.
		if (coordinates instanceof MobileCoordinates) {
			point = ((MobileCoordinates) coordinates).getMobilePoint();
		} else {
			point = new MobilePoint(coordinates.onScreen());
		}
		return point;
	}

	/**
	 * Add touch action list to the parameters.
	 * 
	 * @param actionsParams the action list.
	 * @param params the parameters.
	 */
	public static void addTouchAction(List<MobileTouchActionParameter> actionsParams, Map<String, String> params) {
		// A null list throws here; an empty list hands an empty action list to the helper.
		List<String> actions = new ArrayList<String>(actionsParams.size());
		for (MobileTouchActionParameter actionParam : actionsParams) {
			StringBuilder builder = new StringBuilder();
			Integer finger = actionParam.getFinger();
			if (finger != null) {
				// The finger prefix comes first, only when set: finger 1, DRAG at (10,20),
				// duration 500 gives "1^DRAG=10,20:500".
				builder.append(finger + FINGER_SEP);
			}
			// The enum name is appended upper case; a null type appends the text "null".
			builder.append(actionParam.getType());
			Point location = actionParam.getLocation();
			if (location != null) {
				builder.append(OPERATION_SEP + location.getX() + LOCATION_SEP + location.getY());
			}
			Integer duration = actionParam.getDuration();
			if (duration != null) {
				builder.append(DURATION_SEP + duration);
			}
			actions.add(builder.toString());
		}
		// All actions go under the single "operation" key, in list order.
		MobileOptionsUtils.addListCommandParameter("operation", actions, params);
	}
}
