package com.zalvavel.selenium.options.visual.image;

import java.util.Map;

/**
 * Static entry point that writes image analysis options as command parameters. Null options add
 * nothing and leave the map untouched. The parameter names written are:
 * <ul>
 * <li>every image analysis (find, click, set, get): the generic options "context", "grid",
 * "source", "screen.top", "screen.left", "screen.height", "screen.width", "relation.direction",
 * "relation.inline"; the image-match options "match.color" (color/grayscale), "match.scaling"
 * (scale/noscale), "needle.top", "needle.left", "needle.height", "needle.width";</li>
 * <li>find and click add the validation options "duration", "interval", "threshold", "backlight",
 * "measurement" (accurate/rough), "scrolling" (scroll/noscroll), "next", "maxscroll", and the
 * alignment "x.alignment", "y.alignment", "x.width", "y.height";</li>
 * <li>click adds the control-select options "label.direction", "label.offset", "operation",
 * "repeat";</li>
 * <li>set and get add the edit label options "label.direction", "label.inline".</li>
 * </ul>
 * Each key is written only when its option is set.
 */
public class MobileVisualImageOptionsUtils {

	/**
	 * Writes the parameters of an image find, click, set or get, as listed on this class.
	 * @param options The image analysis options, or null to add nothing.
	 * @param params The command parameters to add to.
	 */
	public static void addImageAnalysisParameters(MobileImageAnalysisOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}
}
