/*
 * A repository item whose clean step asks the driver to delete the media stored under its key,
 * logging rather than throwing when that fails.
 */
package com.zalvavel.selenium.util;

import com.zalvavel.selenium.api.IMobileDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileGeneratedRepositoryItem extends MobileRepositoryItem {
	
	private static final Logger _logger = LoggerFactory.getLogger(MobileGeneratedRepositoryItem.class);
	private IMobileDriver _driver;

	public MobileGeneratedRepositoryItem(IMobileDriver driver, String repositoryKey) {
		super(repositoryKey);
		_driver = driver;
	}
	
	@Override
	public void clean() {
		try {
			// Catching every Exception here keeps clean from passing a failed delete on to its
			// caller.
			_driver.deleteMedia(_key);
		} catch (Exception e) {
			_logger.error("Failed to delete repository file: " + _key, e);
		}
	}
}
