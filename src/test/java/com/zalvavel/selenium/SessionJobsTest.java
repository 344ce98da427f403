/*
 * Exercises one cloud session feature per test, through a driver from newDriver or a constructor.
 * The features are execution start and end with capabilities, credentials, the media repository,
 * report steps, text to audio and device reservations. Results are checked through the driver and,
 * where needed, against the cloud's own Execution. Failures from the cloud are expected as a
 * RuntimeException whose cause carries the cloud's message, so the assertions read getCause().
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.selenium.api.IMobileReservations;
import com.zalvavel.selenium.options.report.MobileStatusEventOptions;
import com.zalvavel.selenium.options.report.MobileStatusTimerOptions;
import com.zalvavel.selenium.options.report.MobileSuccessStatus;
import com.zalvavel.selenium.output.MobileReservationInfo;
import com.zalvavel.stub.cloud.Execution;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Jobs J1, J4, J5, J6 and J7 through the driver and the real HTTP connector.
 */
public class SessionJobsTest extends CloudTestBase {

	@Test
	public void startsAndEndsAnExecution() throws Exception {
		DesiredCapabilities capabilities = new DesiredCapabilities();
		capabilities.setCapability("scriptName", "login-check");
		// Capabilities of String, int and long type are all expected in the report as key=value
		// text, for example runtime.build=42 and executionTimeout=600.
		capabilities.setCapability("runtime.build", 42);
		capabilities.setCapability("executionTimeout", 600L);
		MobileDriver driver = new MobileDriver(_cloud.getHost(), new Credentials(USER, PASSWORD), capabilities);
		Execution execution = _cloud.getExecution(driver.getExecutionId());
		assertEquals("login-check", execution.getScriptName());
		assertEquals(execution.getReport().getKey(), driver.getReportKey());
		String report = read(new URL(driver.getSingleTestReportUrl()));
		assertTrue(report, report.contains("executionTimeout=600") && report.contains("runtime.build=42"));
		driver.quit();
		assertTrue(execution.isEnded());
		// After quit the execution has ended, so any further command must fail.
		try {
			driver.addComment("after the end");
			fail("a command ran in an ended execution");
		} catch (RuntimeException expected) {
			assertTrue(expected.getCause().getMessage().contains("has ended"));
		}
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

	@Test
	public void uploadsDownloadsAndDeletesMedia() throws Exception {
		MobileDriver driver = newDriver();
		// createTempFile inserts a random part between prefix and suffix, so the name, with its
		// spaces and '+', differs each run. The test relies only on the key that uploadMedia
		// returns.
		File file = File.createTempFile("field notes v1+v2 ", ".txt");
		Files.write(file.toPath(), "file content".getBytes(StandardCharsets.UTF_8));
		String key = driver.uploadMedia(file.getPath());
		assertEquals("file content", new String(StreamUtils.read(driver.downloadMedia(key)), StandardCharsets.UTF_8));
		// Stores the content read from a URL; the test grid page is expected to contain the
		// execution id, which identifies the stored copy.
		driver.uploadMedia("PUBLIC:page.html", new URL(driver.getTestGridReportUrl()));
		assertTrue(new String(StreamUtils.read(driver.downloadMedia("PUBLIC:page.html")), StandardCharsets.UTF_8).contains(driver.getExecutionId()));
		driver.uploadMedia("PUBLIC:bytes", new byte[] {1, 2, 3});
		assertArrayEquals(new byte[] {1, 2, 3}, StreamUtils.read(driver.downloadMedia("PUBLIC:bytes")));
		driver.deleteMedia("PUBLIC:bytes");
		// After deletion a download must fail with "No repository item", the same message checked
		// for the temporary audio below.
		try {
			driver.downloadMedia("PUBLIC:bytes");
			fail("a deleted item was downloaded");
		} catch (RuntimeException expected) {
			assertTrue(expected.getCause().getMessage().contains("No repository item"));
		}
	}

	@Test
	public void reportsCommentsEventsAndTimers() throws Exception {
		MobileDriver driver = newDriver();
		driver.addComment("checking the cart");
		driver.getReportStatus().addEvent("cart opened", new MobileStatusEventOptions(MobileSuccessStatus.FAILURE));
		// The event is marked FAILURE explicitly, while the timer of 1200 with 1000 as its first
		// option value is expected to read as a failure too.
		driver.getReportStatus().addTimer("checkout", 1200, new MobileStatusTimerOptions(1000, null, null));
		String xml = new String(StreamUtils.read(driver.downloadReport(MediaType.XML)), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<step kind=\"comment\">checking the cart</step>"));
		assertTrue(xml.contains("<step kind=\"event\">cart opened failure</step>"));
		assertTrue(xml.contains("<step kind=\"timer\">checkout=1200 failure</step>"));
		// ISO-8859-1 maps every byte to one char, so binary PDF parts decode without loss or
		// error, and the header and the Tj text operator can be matched.
		String pdf = new String(StreamUtils.read(driver.downloadReport(MediaType.PDF)), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(comment: checking the cart) Tj"));
	}

	@Test
	public void convertsTextToAudio() throws Exception {
		MobileDriver driver = newDriver();
		// The first call passes no repository key. The second stores its audio as
		// PUBLIC:hello.wav, whose download must equal the returned bytes.
		byte[] shortAudio = driver.textToAudio("hi", null, null, "en", "female");
		byte[] longAudio = driver.textToAudio("hello there", null, "PUBLIC:hello.wav", "en", "male");
		assertEquals("RIFF", new String(shortAudio, 0, 4, StandardCharsets.US_ASCII));
		assertTrue(longAudio.length > shortAudio.length);
		assertArrayEquals(longAudio, StreamUtils.read(driver.downloadMedia("PUBLIC:hello.wav")));
		try {
			// The temporary item named after the execution id must be gone once the conversion is
			// done.
			driver.downloadMedia("PRIVATE:selenium/" + driver.getExecutionId() + ".wav");
			fail("the temporary audio item was kept");
		} catch (RuntimeException expected) {
			assertTrue(expected.getCause().getMessage().contains("No repository item"));
		}
	}

	@Test
	public void managesReservations() {
		IMobileReservations reservations = newDriver().getDevice("A1B2C3D4").getReservations();
		String id = reservations.createReservation(1000, 2000);
		// A null start keeps 1000 and only the end moves to 3000, so 2500 to 4000 then overlaps
		// and is refused with the reservation's id.
		reservations.updateReservation(id, null, 3000L);
		MobileReservationInfo info = reservations.getReservationInfo(id);
		assertEquals(1000, info.getStartTime());
		assertEquals(3000, info.getEndTime());
		try {
			reservations.createReservation(2500, 4000);
			fail("an overlapping reservation was made");
		} catch (RuntimeException expected) {
			assertTrue(expected.getCause().getMessage().contains("is reserved by " + id));
		}
		// Listing from 2000 with no end finds the one reservation spanning 1000 to 3000, while
		// 5000 to 6000 finds none.
		List<MobileReservationInfo> listed = reservations.getReservationsInfo(2000L, null);
		assertEquals(1, listed.size());
		assertEquals(0, reservations.getReservationsInfo(5000L, 6000L).size());
		reservations.deleteReservation(id);
		assertEquals(0, reservations.getReservationsInfo(null, null).size());
	}

	private static String read(URL url) throws Exception {
		return new String(StreamUtils.read(url.openStream()), StandardCharsets.UTF_8);
	}
}
