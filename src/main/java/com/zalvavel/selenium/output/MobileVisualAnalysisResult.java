package com.zalvavel.selenium.output;

import com.zalvavel.selenium.api.IMobileVisualAnalysisResult;
import com.zalvavel.selenium.options.visual.MobileRegion;

import org.openqa.selenium.Point;

/**
 * The outcome of a visual (text or image) analysis: the region found on the screen, the point
 * the command acted on and the match grade. Each part may be null when the answer did not carry
 * it.
 */
public class MobileVisualAnalysisResult implements IMobileVisualAnalysisResult {

	private final MobileRegion _region;

	private final Point _point;

	private final Integer _grade;

	/**
	 * @param region the region found, or null
	 * @param point the point acted on, or null
	 * @param grade the match grade, or null
	 */
	public MobileVisualAnalysisResult(MobileRegion region, Point point, Integer grade) {
		this._region = region;
		this._point = point;
		this._grade = grade;
	}

	/**
	 * @return the region found on the screen, or null
	 */
	@Override
	public MobileRegion getRegion() {
		return this._region;
	}

	/**
	 * @return the point the command acted on, or null
	 */
	@Override
	public Point getPoint() {
		return this._point;
	}

	/**
	 * @return the match grade, or null
	 */
	@Override
	public Integer getGrade() {
		return this._grade;
	}

	@Override
	public String toString() {
		return "Mobile visual analysis result [region: " + this._region + ", point: " + this._point
				+ ", grade: " + this._grade + "]";
	}
}
