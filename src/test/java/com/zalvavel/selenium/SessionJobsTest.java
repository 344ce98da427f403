package com.zalvavel.selenium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.stub.cloud.Execution;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Jobs J1, J4, J5 and J6 through the driver and the real HTTP connector.
 */
public class SessionJobsTest extends CloudTestBase {

	@Test
	public void startsAndEndsAnExecution() throws Exception {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("scriptName", "login-check");
		capabilities.setCapability("runtime.build", 42);
		MobileDriver driver = new MobileDriver(_cloud.getHost(), USER, PASSWORD, capabilities);
		Execution execution = _cloud.getExecution(driver.getExecutionId());
		assertEquals("login-check", execution.getScriptName());
		assertEquals(execution.getReport().getKey(), driver.getReportKey());
		String html = new String(StreamUtils.read(new java.net.URL(driver.getSingleTestReportUrl()).openStream()), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("runtime.build=42"));
		driver.quit();
		assertTrue(execution.isEnded());
	}

	@Test
	public void refusesWrongCredentials() {
		try {
			new MobileDriver(_cloud.getHost(), USER, "wrong");
			fail("a wrong password started an execution");
		} catch (RuntimeException ex) {
			assertTrue(ex.getCause().getMessage(), ex.getCause().getMessage().contains("Invalid user or password"));
		}
	}
}
