/*
 * Pairs an optional relation direction with an optional inline mode, and writes whichever is set
 * into a parameter map as "relation.direction" and "relation.inline". MobileGenericAnalysisOptions
 * holds one instance and calls its writer.
 */
package com.zalvavel.selenium.options.visual;

import java.util.Map;

public class MobileVisualRelations {

	private MobileVisualRelationDirection _direction;
	private MobileVisualRelationInline _inline;

	public MobileVisualRelations() {

	}

	public MobileVisualRelations(MobileVisualRelationDirection direction, MobileVisualRelationInline inline) {
		_direction = direction;
		_inline = inline;
	}

	public void setDirection(MobileVisualRelationDirection direction) {
		_direction = direction;
	}

	public void setInline(MobileVisualRelationInline inline) {
		_inline = inline;
	}

	/**
	 * Directions with underscores are written hyphenated, e.g. RIGHT_BELOW becomes "right-below";
	 * unset values add nothing.
	 */
	void addCommandParameters(Map<String, String> params) {

		if (_direction != null)
			_direction.addCommandParameters(params);

		if (_inline != null) {
			_inline.addCommandParameters(params);
		}
	}

	public MobileVisualRelationDirection getDirection() {
		return _direction;
	}

	public MobileVisualRelationInline getInline() {
		return _inline;
	}
}
