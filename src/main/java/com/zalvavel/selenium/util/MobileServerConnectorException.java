/*
 * Unchecked exception that the HTTP connector throws around HttpClientException failures, so
 * connector callers need no throws clauses.
 */
package com.zalvavel.selenium.util;

public class MobileServerConnectorException extends RuntimeException {
	
	public MobileServerConnectorException() {
		
	}
	
	public MobileServerConnectorException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public MobileServerConnectorException(String message) {
		super(message);
	}
	
	public MobileServerConnectorException(Throwable cause) {
		super(cause);
	}
}
