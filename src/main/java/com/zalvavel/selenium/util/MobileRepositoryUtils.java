/*
 * Turns a local path or web address into a media repository item through the driver. A path
 * starting with a visibility name and colon is treated as an existing key and returned without
 * upload; any other path is uploaded under a generated private key in the selenium folder, whose
 * item can later delete it.
 */
package com.zalvavel.selenium.util;

import com.zalvavel.httpclient.utils.FileUtils;
import com.zalvavel.httpclient.utils.UrlUtils;
import com.zalvavel.selenium.MobileVisibility;
import com.zalvavel.selenium.api.IMobileDriver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class MobileRepositoryUtils {

	private static final String VISIBILITY_SEP = ":";
	private static final String SELENIUM_DIR = "selenium";

	private IMobileDriver _driver;

	public MobileRepositoryUtils(IMobileDriver driver) {
		_driver = driver;
	}

	public MobileRepositoryItem uploadMedia(String path) {
		boolean validate = true;
		return uploadMedia(path, validate);
	}
	
	public MobileRepositoryItem uploadMedia(String path, boolean validate) {
		assertParamNotNull("path", path);
		
		// Returned as a plain MobileRepositoryItem, whose clean does nothing, so keys the caller
		// supplied are never deleted.
		for (MobileVisibility visibility : MobileVisibility.values()) {
			if (path.startsWith(visibility + VISIBILITY_SEP)) {
				return new MobileRepositoryItem(path);
			}
		}
		
		String fileName = FileUtils.getFileName(path);
		MobileRepositoryItem repositoryItem = getDefaultRepositoryKey(fileName);
		// Any path starting with http, https included, is uploaded from its encoded URL rather
		// than read from disk.
		if (path.startsWith("http")) {
			try {
				URL url = UrlUtils.encodeURL(path, null);
				_driver.uploadMedia(repositoryItem.getKey(), url);
			} catch (MalformedURLException | UnsupportedEncodingException | URISyntaxException ex) {
				throw new RuntimeException("Failed to create url from " + path, ex);
			}
		} else {
			File file = new File(path);
			if (!file.exists()){
				// With validate false a missing file yields null instead of an exception, so
				// callers must check for null.
				if (validate){
					throw new RuntimeException("Failed to upload content from path " + path);
				} else {
					return null;
				}
			}
			_driver.uploadMedia(repositoryItem.getKey(), file);
		}
		return repositoryItem;
	}

	public MobileRepositoryItem getDefaultRepositoryKey(String itemName) {
		String repositoryKey = MobileVisibility.PRIVATE + VISIBILITY_SEP + SELENIUM_DIR + "/" + itemName;
		return new MobileGeneratedRepositoryItem(_driver, repositoryKey);
	}

	private void assertParamNotNull(String paramName, Object paramValue) {
		if (paramValue == null) {
			throw new RuntimeException(paramName + " can't be null");
		}
	}
}
