/*
 * Starts an execution as the IDE plug-in would, then checks that a driver joins it and that quit
 * stops playback without ending the execution. The driver joins either through a running
 * IdePluginStub or through the execution id capability. Each plug-in is stopped in a finally
 * block, so its fixed port is free for the next test even when an assertion fails.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.stub.cloud.Execution;
import com.zalvavel.stub.ide.IdePluginStub;

import org.junit.Test;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Job J2: play mode inside an execution that the IDE plug-in hands over.
 */
public class PlayModeTest extends CloudTestBase {

	@Test
	public void playsInTheExecutionOfThePlugin() throws Exception {
		String executionId = IdePluginStub.startExecution(_cloud.getHost(), USER, PASSWORD);
		IdePluginStub plugin = new IdePluginStub(IdePluginStub.PORT, "http://" + _cloud.getHost(), USER, PASSWORD, executionId);
		try {
			// The no-argument constructor is expected to take host, user, password and execution
			// from the running plug-in, which is why the execution already plays.
			MobileDriver driver = new MobileDriver();
			Execution execution = _cloud.getExecution(executionId);
			assertEquals(executionId, plugin.getValue("executionId"));
			assertTrue(execution.isPlaying());
			driver.addComment("from the IDE");
			driver.quit();
			// quit only stops playback here; the execution stays open for the plug-in.
			assertFalse(execution.isPlaying());
			assertFalse(execution.isEnded());
		} finally {
			plugin.stop();
		}
	}

	@Test
	public void playsInTheExecutionOfTheCapability() throws Exception {
		String executionId = IdePluginStub.startExecution(_cloud.getHost(), USER, PASSWORD);
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("eclipseExecutionId", executionId);
		_driver = new MobileDriver(_cloud.getHost(), USER, PASSWORD, capabilities);
		assertEquals(executionId, _driver.getExecutionId());
		assertTrue(_cloud.getExecution(executionId).isPlaying());
		_driver.quit();
		assertFalse(_cloud.getExecution(executionId).isPlaying());
	}

	@Test
	public void failsWithoutAValueOfThePlugin() throws Exception {
		// The plug-in offers a null password, which the no-argument constructor must refuse with
		// the exact message below.
		IdePluginStub plugin = new IdePluginStub(IdePluginStub.PORT, _cloud.getHost(), USER, null, "E1");
		try {
			new MobileDriver();
			fail("a driver started without a password");
		} catch (RuntimeException expected) {
			assertEquals("Can't create mobile driver without password", expected.getMessage());
		} finally {
			plugin.stop();
		}
	}
}
