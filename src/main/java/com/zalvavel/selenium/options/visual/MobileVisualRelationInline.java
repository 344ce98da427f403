package com.zalvavel.selenium.options.visual;

import java.util.Map;

/**
 * There is no NONE constant. To send no "relation.inline", leave inline null in
 * MobileVisualRelations.
 */
public enum MobileVisualRelationInline {
	/**
	 * Attempt to locate the edit field within the found line of text. If the
	 * edit field cannot be found using this method, look for it using the default direction and
	 * distance
	 */
	HORIZONTAL,

	/**
	 * Attempt to locate the edit field below the found line of text. If the
	 * edit field cannot be found using this method, look for it using the
	 * default direction and distance
	 */
	VERTICAL;

	void addCommandParameters(Map<String, String> params) {

		params.put("relation.inline", this.toString().toLowerCase());
	}
}
