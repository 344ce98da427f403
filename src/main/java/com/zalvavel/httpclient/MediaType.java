package com.zalvavel.httpclient;

/**
 * The formats a report can be downloaded in.
 */
public enum MediaType {
	PDF("pdf"), HTML("html"), XML("xml");

	private final String _format;

	MediaType(String format) {
		_format = format;
	}

	/**
	 * @return the format's name on the wire
	 */
	public String getFormat() {
		return _format;
	}
}
