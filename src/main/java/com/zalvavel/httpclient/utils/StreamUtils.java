package com.zalvavel.httpclient.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads streams.
 */
public class StreamUtils {

	private StreamUtils() {
	}

	/**
	 * Reads the whole stream and closes it.
	 * @param stream the stream
	 * @return its bytes
	 * @throws IOException when reading fails
	 */
	public static byte[] read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			return in.readAllBytes();
		}
	}
}
