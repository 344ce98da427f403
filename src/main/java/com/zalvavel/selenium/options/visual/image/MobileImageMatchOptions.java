package com.zalvavel.selenium.options.visual.image;

import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.visual.MobileRegion;
import com.zalvavel.selenium.options.visual.MobileVisualOptionsUtils;

import java.util.Map;

/**
 * Options of how the searched image is compared with the screen. Every value starts as null, so a
 * new instance writes no parameters.
 *
 * @sample {@code
 * MobileImageMatchOptions imageMatchOptions = visualOptions.imageMatchOptions();
 * imageMatchOptions.setColor(false);				// compare in grayscale
 * imageMatchOptions.setScaling(true);			// the image may appear scaled on the screen
 * imageMatchOptions.setNeedleRegion(new MobileRegion(0, 0, 40, 120));	// search only this part of the image
 * }
 */
public class MobileImageMatchOptions {

	/**
	 * Wrapper types let an unset value be told apart from false.
	 */
	private Boolean _color;
	private Boolean _scaling;
	private MobileRegion _needleRegion;

	/**
	 * Sets whether colors are compared, or only gray levels.
	 * @param color True to compare colors, false for grayscale, null to send nothing.
	 */
	public void setColor(Boolean color) {
		_color = color;
	}

	/**
	 * Sets whether the image may be found at another size than its own.
	 * @param scaling True to allow scaling, false to forbid it, null to send nothing.
	 */
	public void setScaling(Boolean scaling) {
		_scaling = scaling;
	}

	/**
	 * Sets the part of the searched image that is matched, in pixels of that image. The region is
	 * kept by reference.
	 * @param needleRegion The region, or null to match the whole image.
	 */
	public void setNeedleRegion(MobileRegion needleRegion) {
		_needleRegion = needleRegion;
	}

	/**
	 * Writes "match.color" as "color" or "grayscale", "match.scaling" as "scale" or "noscale", then
	 * the region as "needle.top", "needle.left", "needle.height" and "needle.width". A null value
	 * writes nothing for its keys.
	 */
	void addCommandParameters(Map<String, String> params) {

		MobileOptionsUtils.addBooleanCommandParameter("match.color", _color, "color", "grayscale", params);
		MobileOptionsUtils.addBooleanCommandParameter("match.scaling", _scaling, "scale", "noscale", params);
		MobileVisualOptionsUtils.addRegionParameters(_needleRegion, "needle.", params);
	}
}
