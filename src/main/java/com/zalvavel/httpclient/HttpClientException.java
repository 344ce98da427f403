package com.zalvavel.httpclient;

/**
 * A request to the cloud that failed: no connection, or an error code with the server's message.
 */
public class HttpClientException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message what failed
	 */
	public HttpClientException(String message) {
		super(message);
	}

	/**
	 * @param message what failed
	 * @param cause the cause
	 */
	public HttpClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
