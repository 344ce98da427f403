/*
 * Runs a native application on device A1B2C3D4 through the driver and checks each effect on the
 * cloud's StubDevice, reading its log, screen, properties and installed applications directly.
 * install uploads the notes application through a fresh driver and returns that device, and tests
 * call it before using _driver. The main test edits and finds elements with several locator kinds,
 * reopens the application by package identifier, then cleans and uninstalls it.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.MobileAutomationFramework;
import com.zalvavel.selenium.options.MobileIntentOptions;
import com.zalvavel.stub.cloud.StubDevice;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;

/**
 * Job J19, native applications, through the driver and the real HTTP connector.
 */
public class NativeJobsTest extends CloudTestBase {

	private static final String DEVICE = "A1B2C3D4";

	@Test
	public void drivesANativeApplication() throws Exception {
		StubDevice stub = install();
		IMobileDevice device = _driver.getDevice(DEVICE);
		IMobileWebDriver notes = device.getNativeDriver("Notes");
		notes.manageMobile().nativeOptions().setAutomationFramework(MobileAutomationFramework.APPIUM);
		notes.open();
		assertEquals("2.1", notes.getProperty("version"));
		String source = notes.getPageSource();
		assertTrue(source, source.contains("<field "));

		// The body is searched inside the element with id note. The field starts as "Bread", so
		// the appended text gives "Bread and milk".
		WebElement body = notes.findElement(By.id("note")).findElement(By.name("body"));
		body.sendKeys(" and milk");
		assertEquals("Bread and milk", body.getText());
		// The field is left holding "Eggs", which the reopen by identifier below reads back before
		// clean restores "Bread".
		body.clear();
		body.sendKeys("Eggs");
		assertEquals("field", body.getTagName());
		assertEquals(new Rectangle(new Point(40, 140), new Dimension(1000, 600)), body.getRect());
		assertTrue(notes.findElement(By.linkText("Done")).isSelected());
		assertFalse(notes.findElement(By.partialLinkText("Del")).isEnabled());
		assertEquals(2, notes.findElements(By.className("button")).size());
		WebElement save = notes.findElement(ByMobile.accessibilityId("save-note"));
		assertEquals("Save", save.getAttribute("name"));
		assertTrue(save.isDisplayed() && save.isEnabled());
		notes.findElement(By.xpath("//button[@text='Save']")).click();
		// The device log names the clicked element by its path, here the first button of the
		// application.
		assertTrue(stub.getLog().contains("click /application[1]/button[1]"));

		notes.open("com.example.notes", ".EditActivity", new MobileIntentOptions("android.intent.action.EDIT", null, null, null));
		notes.sync("com.example.notes", ".EditActivity");
		assertEquals(".EditActivity", stub.getProperties().get("currentActivity"));
		// Back is expected to reach the execution report as a key sequence step.
		notes.navigate().back();
		assertTrue(report().contains("keySequence=BACK"));
		notes.quit();
		assertNull(stub.getScreen());

		IMobileWebDriver byIdentifier = device.getNativeDriverByIdentifier("com.example.notes");
		byIdentifier.open();
		assertEquals("Eggs", byIdentifier.findElement(By.name("body")).getText());
		byIdentifier.clean();
		assertEquals("Bread", byIdentifier.findElement(By.name("body")).getText());
		byIdentifier.uninstall();
		assertTrue(stub.getApplications().isEmpty());
		assertNull(stub.getScreen());
	}

	@Test
	public void failsOnAnApplicationThatIsNotInstalled() {
		IMobileWebDriver maps = newDriver().getDevice(DEVICE).getNativeDriver("Maps");
		try {
			maps.open();
			fail("opened an application that is not installed");
		} catch (RuntimeException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("Application Maps is not installed"));
		}
	}

	@Test
	public void treatsAMissingNativeElementAsNotDisplayed() throws Exception {
		install();
		IMobileWebDriver notes = _driver.getDevice(DEVICE).getNativeDriver("Notes");
		notes.open();
		// A missing id gives an empty list rather than an exception, and the element found before
		// close then reads as not displayed instead of failing.
		assertTrue(notes.findElements(By.id("missing")).isEmpty());
		WebElement save = notes.findElement(By.id("save"));
		notes.close();
		assertFalse(save.isDisplayed());
	}

	/** Installs the notes application on the device through the driver. */
	private StubDevice install() throws Exception {
		// new File(URI) accepts only file URIs, so the resource must lie on the file system, not
		// inside a jar.
		URL file = getClass().getResource("/apps/notes.xml");
		newDriver().getDevice(DEVICE).installApplication(new File(file.toURI()).getPath());
		return _cloud.getDevices().get(DEVICE);
	}

	private String report() {
		StringBuilder report = new StringBuilder();
		// Joins the second field of each report step, one per line, so a contains check covers all
		// steps at once.
		for (String[] step : _cloud.getExecution(_driver.getExecutionId()).getReport().getSteps()) {
			report.append(step[1]).append('\n');
		}
		return report.toString();
	}
}
