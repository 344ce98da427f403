package com.zalvavel.selenium.output;

import com.zalvavel.httpclient.reservation.ReservationResult;
import com.zalvavel.selenium.options.visual.MobileRegion;

import java.util.Map;

import org.openqa.selenium.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns command answers into output objects. A missing or non-numeric value never throws: it
 * is logged and read as absent.
 */
public class MobileCommandOutputUtils {

	private static final Logger _logger = LoggerFactory.getLogger(MobileCommandOutputUtils.class);

	/** Response key of the left edge of the region found, in pixels. */
	public static final String REGION_LEFT = "region.left";

	/** Response key of the top edge of the region found, in pixels. */
	public static final String REGION_TOP = "region.top";

	/** Response key of the width of the region found, in pixels. */
	public static final String REGION_WIDTH = "region.width";

	/** Response key of the height of the region found, in pixels. */
	public static final String REGION_HEIGHT = "region.height";

	/** Response key of the x coordinate of the point acted on, in pixels. */
	public static final String POINT_X = "point.x";

	/** Response key of the y coordinate of the point acted on, in pixels. */
	public static final String POINT_Y = "point.y";

	/** Response key of the match grade. */
	public static final String GRADE = "grade";

	private MobileCommandOutputUtils() {
	}

	/**
	 * Reads the timers of a command answer. Each timer is a whole number of milliseconds under the
	 * key given by MobileTimerType.getResponseKey:
	 * <ul>
	 * <li>"timer.system" for SYSTEM</li>
	 * <li>"timer.device" for DEVICE</li>
	 * <li>"timer.ux" for UX</li>
	 * <li>"timer.elapsed" for ELAPSED</li>
	 * </ul>
	 * A missing or non-numeric value leaves that timer null.
	 *
	 * @param responseValues the command answer
	 * @return the timers, or null if the answer itself is null
	 */
	public static MobileTimers processTimerValues(Map<String, String> responseValues) {
		if (responseValues == null) {
			return null;
		}
		MobileTimers timers = new MobileTimers();
		for (MobileTimerType timerType : MobileTimerType.values()) {
			timers.setTimeValue(timerType, getLongValue(responseValues, timerType.getResponseKey()));
		}
		return timers;
	}

	/**
	 * Reads the visual analysis outcome of a command answer. All values are whole numbers:
	 * <ul>
	 * <li>"region.left", "region.top", "region.width", "region.height": the region found, in
	 * pixels; the region is null unless all four are present</li>
	 * <li>"point.x", "point.y": the point acted on, in pixels; the point is null unless both are
	 * present</li>
	 * <li>"grade": the match grade</li>
	 * </ul>
	 * A non-numeric value counts as missing.
	 *
	 * @param responseValues the command answer
	 * @return the analysis result, or null if the answer is null or carries none of region, point
	 *         and grade
	 */
	public static MobileVisualAnalysisResult processAnalysisValues(Map<String, String> responseValues) {
		if (responseValues == null) {
			return null;
		}
		MobileRegion region = null;
		Integer left = getIntegerValue(responseValues, REGION_LEFT);
		Integer top = getIntegerValue(responseValues, REGION_TOP);
		Integer width = getIntegerValue(responseValues, REGION_WIDTH);
		Integer height = getIntegerValue(responseValues, REGION_HEIGHT);
		if (left != null && top != null && width != null && height != null) {
			region = new MobileRegion(top, left, height, width);
		}

		Point point = null;
		Integer x = getIntegerValue(responseValues, POINT_X);
		Integer y = getIntegerValue(responseValues, POINT_Y);
		if (x != null && y != null) {
			point = new Point(x, y);
		}

		Integer grade = getIntegerValue(responseValues, GRADE);

		if (region == null && point == null && grade == null) {
			return null;
		}
		return new MobileVisualAnalysisResult(region, point, grade);
	}

	/**
	 * @param result a reservation as the cloud answers it
	 * @return the same reservation as output, or null if the result is null
	 */
	public static MobileReservationInfo createMobileReservationInfo(ReservationResult result) {
		if (result == null) {
			return null;
		}
		return new MobileReservationInfo(result.getId(), result.getResourceId(), result.getReservedBy(),
				result.getDescription(), result.getStartTime(), result.getEndTime());
	}

	private static Long getLongValue(Map<String, String> responseValues, String key) {
		String value = getValue(responseValues, key);
		if (value == null) {
			return null;
		}
		try {
			return Long.valueOf(value);
		}
		catch (NumberFormatException ex) {
			_logger.warn("Ignoring non-numeric response value " + key + "=" + value);
			return null;
		}
	}

	private static Integer getIntegerValue(Map<String, String> responseValues, String key) {
		String value = getValue(responseValues, key);
		if (value == null) {
			return null;
		}
		try {
			return Integer.valueOf(value);
		}
		catch (NumberFormatException ex) {
			_logger.warn("Ignoring non-numeric response value " + key + "=" + value);
			return null;
		}
	}

	/**
	 * @return the trimmed value, or null if it is missing or blank
	 */
	private static String getValue(Map<String, String> responseValues, String key) {
		String value = responseValues.get(key);
		if (value == null) {
			return null;
		}
		value = value.trim();
		return value.isEmpty() ? null : value;
	}
}
