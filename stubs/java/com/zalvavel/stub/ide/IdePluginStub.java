package com.zalvavel.stub.ide;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.execution.ExecutionsHttpClient;
import com.zalvavel.httpclient.execution.StartExecutionParameters;
import com.zalvavel.stub.cloud.CloudStub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the IDE plug-in, which these machines lack: the other end of
 * util/LabConnector's socket. It answers "GET name" lines with the cloud's host, user and password
 * and the execution to play in that it is given (an empty line for a value it lacks), and keeps
 * the values sent with "SET name value", such as the execution id a driver hands back.
 * Start: {@code IdePluginStub <cloud port> <user> <password>} starts a stand-in cloud on that port,
 * an execution in it, and the plug-in on its port 3287.
 */
public class IdePluginStub {

	/** The port the library's EclipseConnector connects to. */
	public static final int PORT = 3287;

	private final ServerSocket _serverSocket;
	private final Map<String, String> _values = new HashMap<String, String>();

	/**
	 * Starts answering on localhost; a null value is one the plug-in lacks.
	 * @throws IOException when the port cannot be opened
	 */
	public IdePluginStub(int port, String host, String user, String password, String executionId) throws IOException {
		_values.put("host", host);
		_values.put("user", user);
		_values.put("password", password);
		_values.put("executionId", executionId);
		_serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::accept, "ide-plugin-stub");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Starts a stand-in cloud, an execution in it, and the plug-in.
	 * @param args the cloud's port, the user and the password
	 * @throws Exception when one cannot start
	 */
	public static void main(String[] args) throws Exception {
		CloudStub cloud = new CloudStub(Integer.parseInt(args[0]), args[1], args[2]);
		String executionId = startExecution(cloud.getHost(), args[1], args[2]);
		new IdePluginStub(PORT, "http://" + cloud.getHost(), args[1], args[2], executionId);
		System.out.println("Stand-in cloud on " + cloud.getHost() + ", plug-in on port " + PORT + " with execution " + executionId);
	}

	/**
	 * Starts the execution the IDE runs a script in, as the plug-in does before a driver plays.
	 * @return its id
	 * @throws Exception when the cloud refuses
	 */
	public static String startExecution(String host, String user, String password) throws Exception {
		StartExecutionParameters params = new StartExecutionParameters();
		params.setScriptName("ide");
		return new ExecutionsHttpClient(host, new Credentials(user, password)).startExecution(params).getExecutionId();
	}

	/** @return the value last sent for the name, e.g. "executionId" */
	public synchronized String getValue(String name) {
		return _values.get(name);
	}

	/** Stops answering. */
	public void stop() throws IOException {
		_serverSocket.close();
	}

	private void accept() {
		while (!_serverSocket.isClosed()) {
			try (Socket socket = _serverSocket.accept()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter writer = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					String[] parts = line.split(" ", 3);
					synchronized (this) {
						if (parts[0].equals("SET") && parts.length == 3) {
							_values.put(parts[1], parts[2]);
							writer.println("OK");
						} else if (parts[0].equals("GET") && parts.length == 2) {
							String value = _values.get(parts[1]);
							writer.println(value == null ? "" : value);
						} else {
							writer.println("");
						}
					}
				}
			} catch (IOException ex) {
				// The connection or the socket closed: serve the next one, if any.
			}
		}
	}
}
