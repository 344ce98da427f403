package com.zalvavel.selenium.util;

/**
 * Wrapper class for the file in repository
 */
public class MobileRepositoryItem {
	
	/**
	 * Protected so subclasses such as the generated item can reach the key when cleaning.
	 */
	protected String _key;

	public MobileRepositoryItem(String key) {
		_key = key;
	}
	
	public String getKey() {
		return _key;
	}
	
	/**
	 * Does nothing here, so keys the caller supplied are never deleted by cleanup.
	 */
	public void clean() {
		
	}
	
	@Override
	public String toString() {
		// Returning the key lets items be concatenated straight into messages and paths.
		return _key;
	}
}
