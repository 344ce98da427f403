/*
 * Exposes a visual analysis result as a region, a point and an integer grade.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.visual.MobileRegion;

import org.openqa.selenium.Point;

public interface IMobileVisualAnalysisResult {
	MobileRegion getRegion();
	
	Point getPoint();
	
	Integer getGrade();
}
