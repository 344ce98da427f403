package com.zalvavel.httpclient;

/**
 * The user name and password that every request to the cloud carries.
 */
public class Credentials {

	private final String _user;
	private final String _password;

	/**
	 * @param user the user name
	 * @param password the password
	 */
	public Credentials(String user, String password) {
		_user = user;
		_password = password;
	}

	/**
	 * @return the user name
	 */
	public String getUser() {
		return _user;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return _password;
	}
}
