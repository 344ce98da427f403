/*
 * Connects a LabConnector to port 3287 on localhost when constructed.
 */
package com.zalvavel.selenium.util;

import java.io.IOException;

public class EclipseConnector extends LabConnector {

	private static final int PORT = 3287;
	
	public EclipseConnector() throws IOException {
		super("localhost", PORT);
	}
}
