/*
 * Static entry points that write optional option objects into a command parameter map. Each method
 * ignores a null options object and otherwise delegates to that object's package-private writer,
 * which lets code outside this package add visual parameters.
 */
package com.zalvavel.selenium.options.visual;

import java.util.Map;

public class MobileVisualOptionsUtils {

	/**
	 * Unlike addSelectOptions, converts the shift and offset into "label.direction" and
	 * "label.offset" through getControlSelectOptions instead of writing "shift" and "offset".
	 */
	public static void addControlSelectOptions(MobileSelectOptions options, Map<String, String> params) {

		if (options != null) {

			options.getControlSelectOptions().addCommandParameters(params);
		}
	}

	public static void addEditLabelOptions(MobileEditLabelOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}

	public static void addCheckpointOptions(MobileCheckpointOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}

	/**
	 * The prefix is prepended to each key unchanged, e.g. "screen." yields "screen.top".
	 */
	public static void addRegionParameters(MobileRegion region, String prefix, Map<String, String> params) {

		if (region != null) {

			region.addCommandParameters(params, prefix);
		}
	}

	public static void addSelectOptions(MobileSelectOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}

	public static void addValidationOptions(MobileValidationOptions options, Map<String, String> params) {

		if (options != null) {

			options.addCommandParameters(params);
		}
	}

	/**
	 * Writes just the "lines" entry of the generic options, apart from their other keys.
	 */
	public static void addLinesOption(MobileGenericAnalysisOptions genericOptions, Map<String, String> params) {

		if (genericOptions != null) {

			genericOptions.addLinesParameter(params);
		}
	}

	/**
	 * Writes just the "key" entry holding the repository key.
	 */
	public static void addKeyOption(MobileGenericAnalysisOptions genericOptions, Map<String, String> params) {

		if (genericOptions != null) {

			genericOptions.addKeyParameter(params);
		}
	}

	public static void addAlignmentOptions(MobileAlignmentOptions alignmentOptions, Map<String, String> params) {

		if (alignmentOptions != null) {

			alignmentOptions.addCommandParameters(params);
		}
	}
}
