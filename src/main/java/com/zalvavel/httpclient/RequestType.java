package com.zalvavel.httpclient;

/**
 * The kinds of report attachment, each with the operation that names it on the wire.
 */
public enum RequestType {
	REPORT_VIDEO("video"), REPORT_IMAGE("image"), REPORT_NETWORK("network"), REPORT_MONITOR("monitor"), REPORT_LOG("log");

	private final String _operation;

	RequestType(String operation) {
		_operation = operation;
	}

	/**
	 * @return the operation's name on the wire
	 */
	public String getOperation() {
		return _operation;
	}
}
