/*
 * Drives web pages from the classpath folder pages in the browser of one device of the cloud that
 * CloudTestBase starts. page turns a resource name into its URL, so the same string serves both
 * for navigation and for comparing with getCurrentUrl. The tests cover page and script calls,
 * frames, history and cookies, finding elements by standard and ByMobile locators, reading and
 * typing into elements, and the failures for missing, stale and unsupported locators.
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
import com.zalvavel.selenium.options.MobileDOMPerformanceProperty;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Cookie;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;

/**
 * Jobs J17 and J18 through the driver and the real HTTP connector: the pages of
 * src/test/resources/pages in the browser of a stand-in device.
 */
public class DomJobsTest extends CloudTestBase {

	private static final String DEVICE = "A1B2C3D4";

	/**
	 * getResource returns null for a missing file, so a misspelt page name fails here with a
	 * NullPointerException.
	 */
	private String page(String name) {
		return getClass().getResource("/pages/" + name).toString();
	}

	private IMobileWebDriver openShop() {
		return newDriver().getDevice(DEVICE).getDOMDriver(page("shop.xhtml"));
	}

	@Test
	public void drivesWebPages() {
		IMobileDevice device = newDriver().getDevice(DEVICE);
		IMobileWebDriver web = device.getDOMDriver(page("shop.xhtml"));
		assertEquals("Shop", web.getTitle());
		// The window size is expected to equal the device resolution, 1080 by 2220 in portrait.
		assertEquals(new Dimension(1080, 2220), web.manage().window().getSize());
		assertEquals(page("shop.xhtml"), web.getCurrentUrl());
		assertTrue(web.getPageSource(), web.getPageSource().contains("<h1 class=\"title big\">Fruit shop</h1>"));
		assertEquals("Mozilla/5.0 (Android 8.0; Galaxy S8) Mobile", web.getUserAgent());
		assertEquals("Shop", web.getProperty("docTitle"));
		assertTrue(Long.parseLong(web.getPerformanceProperty(MobileDOMPerformanceProperty.PAGE_LOAD_TIME)) >= 0);

		// Script results come back typed: a String for the title and a Long 3 for 1 + 2, not an
		// Integer.
		assertEquals("Shop", web.executeScript("return document.title"));
		assertEquals(3L, web.executeScript("return arguments[0] + arguments[1]", 1, 2));
		// An element passed in and returned checks that elements convert both ways in script
		// arguments and results.
		WebElement heading = (WebElement) web.executeScript("return arguments[0]", web.findElement(By.tagName("h1")));
		assertEquals("Fruit shop", heading.getText());

		// Frames are reached by name or index; after defaultContent the tip is no longer found, so
		// each frame switch must be undone before searching the top page.
		web.switchTo().frame("side");
		assertEquals("Apples are in season", web.findElement(By.id("tip")).getText());
		web.switchTo().defaultContent();
		assertTrue(web.findElements(By.id("tip")).isEmpty());
		assertEquals("Apples are in season", web.switchTo().frame(0).findElement(By.id("tip")).getText());
		web.switchTo().defaultContent();
		assertEquals("We sell fruit.", web.switchTo().frame(1).findElement(By.tagName("p")).getText());
		web.switchTo().defaultContent();
		web.findElement(By.name("q")).sendKeys("kiwi");
		// Typing into the q field is expected to make it the active element, whose id is query.
		assertEquals("query", web.switchTo().activeElement().getAttribute("id"));

		web.navigate().to(page("about.xhtml"));
		assertEquals("About", web.getTitle());
		// back returns to Shop; forward then refresh must leave the browser on About again.
		web.navigate().back();
		assertEquals("Shop", web.getTitle());
		web.navigate().forward();
		web.navigate().refresh();
		assertEquals("About", web.getTitle());

		web.manage().addCookie(new Cookie("basket", "3 apples", "/", null));
		web.manage().addCookie(new Cookie("seen", "yes"));
		assertEquals("3 apples", web.manage().getCookieNamed("basket").getValue());
		assertEquals(2, web.manage().getCookies().size());
		web.manage().deleteCookieNamed("basket");
		assertNull(web.manage().getCookieNamed("basket"));
		// clean is expected to remove every cookie, including seen, which was never deleted by
		// name.
		web.clean();
		assertTrue(web.manage().getCookies().isEmpty());
		web.sync();

		// After quit, open starts a browser without a page, so getTitle must fail with "shows no
		// page"; device.get then loads a page and returns a driver for it.
		web.quit();
		web.open();
		try {
			web.getTitle();
			fail("a closed browser still showed a page");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("shows no page"));
		}
		assertEquals("About", device.get(page("about.xhtml")).getTitle());
	}

	@Test
	public void findsAndWorksElements() throws Exception {
		IMobileWebDriver web = openShop();
		assertEquals("Fruit shop", web.findElement(ByMobile.xpath("//h1")).getText());
		assertEquals("query", web.findElement(ByMobile.name("q")).getAttribute("id"));
		assertEquals("h1", web.findElement(ByMobile.className("big")).getTagName());
		assertEquals(2, web.findElements(By.tagName("a")).size());
		assertEquals("a", web.findElement(By.linkText("About us")).getTagName());
		assertEquals("Offers of the week", web.findElement(By.partialLinkText("Offers")).getText());
		assertEquals("fresh", web.findElement(By.cssSelector("form input[type=checkbox]")).getAttribute("id"));
		assertEquals("Offers of the week", web.findElement(ByMobile.cssSelector("#menu a.offer")).getText());
		WebElement menu = web.findElement(By.id("menu"));
		assertEquals(2, menu.findElements(By.tagName("a")).size());
		assertTrue(menu.findElements(ByMobile.tagName("input")).isEmpty());

		WebElement query = web.findElement(By.id("query"));
		// Several strings in one sendKeys are appended in order, giving "plum".
		query.sendKeys("pl", "um");
		assertEquals("plum", query.getAttribute("value"));
		query.clear();
		assertEquals("", query.getAttribute("value"));
		query.sendKeys("kiwi");
		assertEquals("red", query.getCssValue("color"));
		// The shop layout places the menu at y 40 with height 80, so it ends at y 120 where the
		// query field starts.
		assertEquals(new Rectangle(new Point(0, 120), new Dimension(1080, 40)), query.getRect());
		assertEquals(new Point(0, 40), menu.getLocation());
		assertEquals(new Dimension(1080, 80), menu.getSize());
		assertTrue(query.isDisplayed());
		// The element screenshot is expected to be as wide as the element, 1080.
		assertEquals(1080, ImageIO.read(new ByteArrayInputStream(query.getScreenshotAs(OutputType.BYTES))).getWidth());
		assertFalse(web.findElement(By.id("secret")).isDisplayed());
		assertTrue(query.isEnabled());
		assertFalse(web.findElement(By.id("old")).isEnabled());
		WebElement fresh = web.findElement(By.id("fresh"));
		fresh.click();
		assertTrue(fresh.isSelected());

		query.submit();
		// The submit goes to about.xhtml with every named field in document order, the checkbox
		// sent as fresh=yes because of the click.
		assertEquals(page("about.xhtml") + "?q=kiwi&fresh=yes&note=none&go=Search", web.getCurrentUrl());
	}

	@Test
	public void missingElementIsNoSuchElement() {
		try {
			openShop().findElement(By.id("basket"));
			fail("found an element the page does not hold");
		} catch (NoSuchElementException expected) {
			// The NoSuchElementException message must name the id that was looked for.
			assertTrue(expected.getMessage(), expected.getMessage().contains("basket"));
		}
	}

	@Test
	public void elementOfAnEarlierPageIsStale() {
		WebElement offers = openShop().findElement(By.linkText("Offers of the week"));
		// The click leaves the shop page, so the element found on it must then fail as stale.
		offers.click();
		try {
			offers.getText();
			fail("read an element of a page the browser left");
		} catch (StaleElementReferenceException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("no longer holds"));
		}
	}

	@Test
	public void refusesALocatorTheDomDriverDoesNotTake() {
		try {
			// A native locator such as uiAutomator is refused by the DOM driver with a message
			// naming the locator type.
			openShop().findElement(ByMobile.uiAutomator("new UiSelector().text(\"Shop\")"));
			fail("found an element by a native locator");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("does not find elements by uiAutomator"));
		}
	}
}
