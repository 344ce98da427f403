/*
 * Gives Selenium's log access interface a project-specific name without adding members.
 */
package com.zalvavel.selenium.api;

import org.openqa.selenium.logging.Logs;

public interface IMobileLogs extends Logs {
}
