package com.zalvavel.httpclient.utils;

/**
 * Reads file paths.
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * Gives the last part of a path or URL, e.g. "app.apk" for "C:\apps\app.apk" or "http://h/x/app.apk?v=1".
	 * @param path the path
	 * @return the file name
	 */
	public static String getFileName(String path) {
		String name = path;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(index + 1);
	}
}
