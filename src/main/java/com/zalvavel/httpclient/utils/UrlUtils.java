package com.zalvavel.httpclient.utils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Works with URLs and HTTP codes.
 */
public class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * @param code an HTTP status code
	 * @return whether it is an error (400 or above)
	 */
	public static boolean isErrorCode(int code) {
		return code >= 400;
	}

	/**
	 * Turns a URL as a person writes it, e.g. with spaces, into an encoded URL.
	 * @param address the URL
	 * @param charset the charset of the query, null for UTF-8
	 * @return the encoded URL
	 * @throws MalformedURLException when the address is no URL
	 * @throws UnsupportedEncodingException when the charset is unknown
	 * @throws URISyntaxException when the parts make no URI
	 */
	public static URL encodeURL(String address, String charset) throws MalformedURLException, UnsupportedEncodingException, URISyntaxException {
		if (charset != null && !java.nio.charset.Charset.isSupported(charset)) {
			throw new UnsupportedEncodingException(charset);
		}
		URL url = new URL(address);
		URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
		return new URL(uri.toASCIIString());
	}
}
