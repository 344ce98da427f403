package com.zalvavel.selenium;

/**
 * An HTTP proxy for the connection to the cloud, given as the value of the "proxy" capability.
 * The user and password are used only when both are set.
 */
public class MobileProxy {

	private String _host;
	private int _port;
	private String _user;
	private String _password;

	/**
	 * @param host the proxy host
	 * @param port the proxy port
	 */
	public MobileProxy(String host, int port) {
		this(host, port, null, null);
	}

	/**
	 * @param host the proxy host
	 * @param port the proxy port
	 * @param user the proxy user
	 * @param password the proxy password
	 */
	public MobileProxy(String host, int port, String user, String password) {
		_host = host;
		_port = port;
		_user = user;
		_password = password;
	}

	/**
	 * @return the proxy host
	 */
	public String getHost() {
		return _host;
	}

	/**
	 * @return the proxy port
	 */
	public int getPort() {
		return _port;
	}

	/**
	 * @return the proxy user, or null
	 */
	public String getUser() {
		return _user;
	}

	/**
	 * @return the proxy password, or null
	 */
	public String getPassword() {
		return _password;
	}

	@Override
	public String toString() {
		// The password is left out of this text.
		return "MobileProxy [_host=" + _host + ", _port=" + _port + ", _user=" + _user + "]";
	}
}
