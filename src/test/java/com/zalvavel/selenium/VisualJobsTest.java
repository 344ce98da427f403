/*
 * Each test opens login.xhtml in the device's DOM driver, kept in _web, and works on the same
 * device's visual driver, which sees only screen text and images. Effects of visual actions are
 * then checked in the DOM, such as the user field's value or the page title after a click.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileVisualAnalysisResult;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.options.visual.MobileVisualRelationDirection;

import java.io.File;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;

/**
 * Job J20 through the driver and the real HTTP connector: the visual driver reads the page that
 * the stand-in device's browser shows.
 */
public class VisualJobsTest extends CloudTestBase {

	/**
	 * Set by openLogin; JUnit makes a new instance for each test, so the field never carries over
	 * between tests.
	 */
	private IMobileWebDriver _web;

	private IMobileWebDriver openLogin() {
		IMobileDevice device = newDriver().getDevice("A1B2C3D4");
		_web = device.getDOMDriver(getClass().getResource("/pages/login.xhtml").toString());
		return device.getVisualDriver();
	}

	@Test
	public void automatesTheScreenByTextAndImage() throws Exception {
		IMobileWebDriver visual = openLogin();
		// The screen text is one line per item. "Edit" appears twice, which the relation find
		// below tells apart.
		assertEquals("User name\nProfile\nEdit\nSettings\nEdit", visual.getPageSource());

		WebElement user = visual.findElement(By.linkText("User name"));
		user.sendKeys("ann");
		assertEquals("ann", _web.findElement(By.id("user")).getAttribute("value"));
		assertEquals("ann", user.getText());
		user.clear();
		assertEquals("", user.getText());
		// x 540 is half of the width 1080, the middle of a field spanning the screen. The analysis
		// of the last find reports the same point with grade 100.
		assertEquals(new Point(540, 60), user.getLocation());
		assertEquals(new Dimension(1080, 40), user.getSize());
		IMobileVisualAnalysisResult analysis = visual.getVisualAnalysisResult();
		assertEquals(new Point(540, 60), analysis.getPoint());
		assertEquals(100, (int) analysis.getGrade());

		String logo = new File(getClass().getResource("/pages/logo.png").toURI()).getPath();
		assertEquals(new Point(540, 20), visual.findElement(ByMobile.image(logo)).getLocation());

		// With direction BELOW the relation picks the Edit below Settings, whose click is expected
		// to load the page titled Shop.
		visual.manageMobile().visualOptions().genericOptions().visualRelations().setDirection(MobileVisualRelationDirection.BELOW);
		visual.findElement(ByMobile.visualRelation(ByMobile.linkText("Settings"), ByMobile.linkText("Edit"))).click();
		assertEquals("Shop", _web.getTitle());
	}

	@Test
	public void textNotOnTheScreenIsNoSuchElement() {
		IMobileWebDriver visual = openLogin();
		// In equals mode the prefix "Prof" of "Profile" is no match, and "Hidden help" is not
		// shown on the screen. For both, findElement must throw and findElements must return
		// empty.
		visual.manageMobile().visualOptions().textMatchOptions().setMode("equals");
		visual.findElement(By.linkText("Profile"));
		for (String text : new String[] {"Prof", "Hidden help"}) {
			try {
				visual.findElement(By.linkText(text));
				fail("found text the screen does not show: " + text);
			} catch (NoSuchElementException expected) {
				assertTrue(expected.getMessage().contains(text));
			}
			assertTrue(visual.findElements(ByMobile.linkText(text)).isEmpty());
		}
	}

	@Test
	public void refusesALocatorTheVisualDriverDoesNotTake() {
		try {
			openLogin().findElement(By.id("user"));
			fail("found an element by id on the screen");
		} catch (UnsupportedOperationException expected) {
			assertEquals("Find element by id is not supported.", expected.getMessage());
		}
	}
}
