package com.zalvavel.selenium;

import com.zalvavel.stub.cloud.CloudStub;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the stand-in cloud on a free port for each test and quits the test's driver after it.
 */
public abstract class CloudTestBase {

	protected static final String USER = "tester";
	protected static final String PASSWORD = "secret";

	protected CloudStub _cloud;
	protected MobileDriver _driver;

	@Before
	public void startCloud() throws Exception {
		_cloud = new CloudStub(0, USER, PASSWORD);
	}

	@After
	public void stopCloud() {
		try {
			if (_driver != null) {
				_driver.quit();
			}
		} finally {
			_cloud.stop();
		}
	}

	/** Starts a driver with the test's name as script name. */
	protected MobileDriver newDriver() {
		_driver = new MobileDriver(_cloud.getHost(), USER, PASSWORD);
		return _driver;
	}
}
