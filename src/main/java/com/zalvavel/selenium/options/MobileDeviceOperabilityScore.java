/*
 * Names operability score thresholds, each carrying an integer that is written as the
 * operability.score command parameter.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public enum MobileDeviceOperabilityScore
{
	ERROR_FREE(100),
	HIGH_SCORE(80),
	MEDIUM_SCORE(40),
	LOW_SCORE(20),
	BEST_FIRST(0),
	ANY(-1);
	
	private final int _score;
	
	private MobileDeviceOperabilityScore(int score)
	{
		_score = score;
	}
	
	public int getScore()
	{
		return _score;
	}

	/**
	 * Writes the stored integer, for example HIGH_SCORE adds 80.
	 */
	void addCommandParameters(Map<String, String> params)
	{
		MobileOptionsUtils.addIntegerCommandParameter("operability.score", _score, params);	
	}
}
