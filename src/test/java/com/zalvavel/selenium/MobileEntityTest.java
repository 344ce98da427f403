/*
 * Feeds hand-built answer maps to processCommonResponse and checks the four outcomes the entity is
 * expected to give. A validation failure reads as "false", and success returns returnValue. Any
 * other failure throws a RuntimeException whose message joins the command name and description,
 * while a stale-element reason throws StaleElementReferenceException instead.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.StaleElementReferenceException;

/**
 * How MobileEntity.processCommonResponse turns a command's answer into a result or an error.
 */
public class MobileEntityTest {

	/**
	 * processResponse only delegates, so this instance adds nothing to the common handling under
	 * test.
	 */
	private final MobileEntity _entity = new MobileEntity() {
		@Override
		protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
			return processCommonResponse(fullCommandName, responseValues);
		}
	};

	@Test
	public void readsTheOutcomeOfACommand() {
		assertEquals("false", _entity.processCommonResponse("text find", answer("FAILED", "ValidationFailure", "text not found")));
		assertEquals("42", _entity.processCommonResponse("handset info", answer("Succeeded", null, null)));
		try {
			_entity.processCommonResponse("media get", answer("FAILED", "Error", "no such file"));
			fail("a failed command returned");
		} catch (StaleElementReferenceException ex) {
			fail("a plain failure was taken as stale");
		} catch (RuntimeException ex) {
			assertEquals("Failed to execute command media get: no such file", ex.getMessage());
		}
		try {
			_entity.processCommonResponse("webpage.element info", answer("FAILED", "handsetStaleElementReferenceError", "gone"));
			fail("a stale element returned");
		} catch (StaleElementReferenceException expected) {
			// Only the start of the message is checked, so the exception may carry more text after
			// it.
			assertEquals(true, expected.getMessage().startsWith("Failed to execute command webpage.element info: gone"));
		}
	}

	private static Map<String, String> answer(String flowEndCode, String reason, String description) {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("flowEndCode", flowEndCode);
		answer.put("reason", reason);
		answer.put("description", description);
		// Every answer carries returnValue "42", but only the success case is expected to return
		// it.
		answer.put("returnValue", "42");
		return answer;
	}
}
