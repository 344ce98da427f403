package com.zalvavel.selenium.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A socket client of the IDE plug-in, which hands a driver the cloud's host, user, password and
 * the execution to play in. Each request is one text line, "GET name" or "SET name value", and
 * each answer one line: the value, empty when the plug-in has none.
 */
public class LabConnector {

	private static final Logger _logger = LoggerFactory.getLogger(LabConnector.class);

	private final Socket _socket;
	private final BufferedReader _reader;
	private final PrintWriter _writer;

	/**
	 * Opens the connection to the plug-in.
	 * @param host the plug-in's host
	 * @param port the plug-in's port
	 * @throws IOException when no connection can be made
	 */
	public LabConnector(String host, int port) throws IOException {
		_socket = new Socket(host, port);
		_reader = new BufferedReader(new InputStreamReader(_socket.getInputStream(), StandardCharsets.UTF_8));
		_writer = new PrintWriter(_socket.getOutputStream(), true, StandardCharsets.UTF_8);
	}

	/**
	 * @return the cloud's host, or null
	 * @throws IOException when the plug-in does not answer
	 */
	public String getHost() throws IOException {
		return request("GET host");
	}

	/**
	 * @return the cloud user, or null
	 * @throws IOException when the plug-in does not answer
	 */
	public String getUser() throws IOException {
		return request("GET user");
	}

	/**
	 * @return the cloud password, or null
	 * @throws IOException when the plug-in does not answer
	 */
	public String getPassword() throws IOException {
		return request("GET password");
	}

	/**
	 * @return the execution to play in, or null
	 * @throws IOException when the plug-in does not answer
	 */
	public String getExecutionId() throws IOException {
		return request("GET executionId");
	}

	/**
	 * Hands the id of the running execution back to the plug-in; a failure is logged.
	 * @param executionId the execution id
	 */
	public void setExecutionId(String executionId) {
		try {
			request("SET executionId " + executionId);
		} catch (IOException ex) {
			_logger.error("Failed to send execution id " + executionId, ex);
		}
	}

	/**
	 * Closes the connection.
	 * @throws IOException when closing fails
	 */
	public void close() throws IOException {
		_socket.close();
	}

	private String request(String line) throws IOException {
		_writer.println(line);
		String answer = _reader.readLine();
		if (answer == null) {
			throw new IOException("The plug-in closed the connection");
		}
		return answer.isEmpty() ? null : answer;
	}
}
