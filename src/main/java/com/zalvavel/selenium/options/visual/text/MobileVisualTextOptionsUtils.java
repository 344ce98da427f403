package com.zalvavel.selenium.options.visual.text;

import java.util.Map;

/**
 * Static entry points that write text analysis options as command parameters. Null options add
 * nothing and leave the map untouched. The parameter names written are:
 * <ul>
 * <li>every text analysis (find, click, set, get): the generic options "context", "grid",
 * "source", "screen.top", "screen.left", "screen.height", "screen.width", "relation.direction",
 * "relation.inline", then "lines"; the text-match options "match.mode", "match.case"
 * (ignore/sensitive), "match.spaces" (ignore/keep); the OCR options "ocr.languages.1",
 * "ocr.languages.2", ..., "ocr.profile";</li>
 * <li>find and click add the validation options "duration", "interval", "threshold", "backlight",
 * "measurement" (accurate/rough), "scrolling" (scroll/noscroll), "next", "maxscroll", and the
 * alignment "x.alignment", "y.alignment", "x.width", "y.height";</li>
 * <li>click adds the select options "operation", "shift", "repeat", "offset";</li>
 * <li>set and get add the edit label options "label.direction", "label.inline";</li>
 * <li>screen text: the generic options and "lines" as above, "key", and the OCR options.</li>
 * </ul>
 * Each key is written only when its option is set.
 */
public class MobileVisualTextOptionsUtils {

	/**
	 * Writes the parameters of a text find, click, set or get, as listed on this class.
	 * @param options The text analysis options, or null to add nothing.
	 * @param params The command parameters to add to.
	 */
	public static void addTextAnalysisParameters(MobileTextAnalysisOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}

	/**
	 * Writes the parameters of a screen text read, as listed on this class.
	 * @param options The screen text options, or null to add nothing.
	 * @param params The command parameters to add to.
	 */
	public static void addScreenTextParameters(MobileScreenTextOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}
}
