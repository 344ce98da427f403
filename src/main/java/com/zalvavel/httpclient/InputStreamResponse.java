package com.zalvavel.httpclient;

import java.io.InputStream;

/**
 * The status code and body stream of an HTTP response.
 */
public class InputStreamResponse {

	private final int _httpCode;
	private final InputStream _responseStream;

	/**
	 * @param httpCode the status code
	 * @param responseStream the body, or null when there is none
	 */
	public InputStreamResponse(int httpCode, InputStream responseStream) {
		_httpCode = httpCode;
		_responseStream = responseStream;
	}

	/**
	 * @return the body, or null when there is none
	 */
	public InputStream getResponseStream() {
		return _responseStream;
	}

	/**
	 * @return the status code
	 */
	public int getHttpCode() {
		return _httpCode;
	}
}
