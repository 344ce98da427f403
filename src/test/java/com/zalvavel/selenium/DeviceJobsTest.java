/*
 * Exercises device calls of MobileDriver against the cloud that CloudTestBase starts for each
 * test: finding and obtaining devices, rotating and resetting one, reading properties and logs,
 * installing applications, taking screenshots and moving files. Each test opens a driver through
 * newDriver and acts through the device API. It then checks both the value the driver returns and
 * the state that the cloud's StubDevice records, so a test passes only when the answer and the
 * effect agree. assertFails checks the type and message of calls expected to fail, while appFile
 * and file write input files into a per-test temporary folder.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileFiles;
import com.zalvavel.selenium.options.MobileApplicationInstallOptions;
import com.zalvavel.selenium.options.MobileDeviceFindOptions;
import com.zalvavel.selenium.options.MobileDeviceFindProperty;
import com.zalvavel.selenium.options.MobileDeviceHomeOptions;
import com.zalvavel.selenium.options.MobileDeviceHomeTargetOptions;
import com.zalvavel.selenium.options.MobileDeviceOS;
import com.zalvavel.selenium.options.MobileDeviceOpenOptions;
import com.zalvavel.selenium.options.MobileDeviceProperty;
import com.zalvavel.selenium.options.MobileDeviceSetupOptions;
import com.zalvavel.selenium.options.MobileReportAttachmentType;
import com.zalvavel.selenium.options.MobileScreenshotFormatOptions;
import com.zalvavel.selenium.options.MobileScreenshotOptions;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateMethod;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateOperation;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateOptions;
import com.zalvavel.selenium.options.rotate.MobileDeviceRotateState;
import com.zalvavel.selenium.output.MobileLogs;
import com.zalvavel.selenium.output.MobileTimerType;
import com.zalvavel.stub.cloud.StubDevice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.NotFoundException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.logging.LogEntry;

/**
 * Jobs J3 and J8 to J12 through the driver and the real HTTP connector.
 */
public class DeviceJobsTest extends CloudTestBase {

	/**
	 * Gives each test its own empty folder, deleted afterwards; newFile fails on a name already
	 * used within the same test, so each file name may be written only once per test.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	@Test
	public void findsAndObtainsDevices() {
		MobileDriver driver = newDriver();
		// An options object with only the OS set; the expected string lists the two Android ids in
		// the order the driver returns them, so a change of order breaks this assertion.
		MobileDeviceFindOptions android = new MobileDeviceFindOptions();
		android.setOS(MobileDeviceOS.ANDROID);
		assertEquals("[A1B2C3D4, C9D0E1F2]", driver.findDevices(android).toString());
		// The map form sets several properties at once; the test expects the lowercase "apple" to
		// find the device whose manufacturer property reads "Apple" in readsDeviceInformation.
		MobileDeviceFindOptions london = new MobileDeviceFindOptions(Map.of(MobileDeviceFindProperty.LOCATION, "EU-UK-LON", MobileDeviceFindProperty.MANUFACTURER, "apple"));
		assertEquals("E5F6A7B8", driver.findDevice(london).getDeviceId());
		// The same object is narrowed, so the Android filter still applies and only the tablet
		// C9D0E1F2 of the two Android devices is expected to match.
		android.setDeviceType("Tablet");
		MobileDeviceOpenOptions record = new MobileDeviceOpenOptions();
		record.setRecord(true);
		// obtainDevice finds and opens in one call, here with recording asked for; the isOpen
		// check on the stub confirms that the open reached the cloud.
		assertEquals("C9D0E1F2", driver.obtainDevice(android, record).getDeviceId());
		assertTrue(_cloud.getDevices().get("C9D0E1F2").isOpen());
		assertEquals("Galaxy S8", driver.getDevice("A1B2C3D4").getProperty(MobileDeviceProperty.MODEL));
	}

	@Test
	public void controlsADevice() {
		// The driver's device is cast to the concrete MobileDevice, and its open is checked on the
		// stub device of the same id.
		MobileDevice device = (MobileDevice) newDriver().getDevice("A1B2C3D4");
		StubDevice stub = _cloud.getDevices().get("A1B2C3D4");
		device.open();
		assertTrue(stub.isOpen());
		device.rotate(ScreenOrientation.LANDSCAPE);
		assertEquals(ScreenOrientation.LANDSCAPE, device.getOrientation());
		// In landscape the width is expected to be 2220, the value DomJobsTest reads as the
		// portrait height (1080 by 2220), so the resolution properties follow the orientation.
		assertEquals("2220", device.getProperty(MobileDeviceProperty.RESOLUTION_WIDTH));
		// NEXT turns from the current landscape back to portrait; the VIEW method is expected back
		// as the lowercase "view" in the METHOD property.
		MobileDeviceRotateOptions next = new MobileDeviceRotateOptions();
		next.setOperation(MobileDeviceRotateOperation.NEXT);
		next.setMethod(MobileDeviceRotateMethod.VIEW);
		device.rotate(next);
		assertEquals(ScreenOrientation.PORTRAIT, device.getOrientation());
		assertEquals("view", device.getProperty(MobileDeviceProperty.METHOD));
		// setup sends the rotate state and a network profile in one command; the cloud is expected
		// to store the profile as "4g_lte_good", lowercase with underscores.
		MobileDeviceSetupOptions setup = new MobileDeviceSetupOptions();
		setup.setState(MobileDeviceRotateState.LANDSCAPE);
		setup.setVirtualNetworkProfile("4G LTE Good");
		device.setup(setup);
		assertEquals("4g_lte_good", stub.getState().get("setup.profile"));
		assertEquals(ScreenOrientation.LANDSCAPE, device.getOrientation());
		// Going home with the POSITION target is expected to return the device to portrait, as a
		// reboot also does after the next landscape rotate.
		MobileDeviceHomeOptions home = new MobileDeviceHomeOptions();
		home.setTarget(MobileDeviceHomeTargetOptions.POSITION);
		device.home(home);
		assertEquals(ScreenOrientation.PORTRAIT, device.getOrientation());
		device.rotate(ScreenOrientation.LANDSCAPE);
		device.reboot();
		assertEquals(ScreenOrientation.PORTRAIT, device.getOrientation());
		// recover and the plain home are only checked for not failing; close must leave the stub
		// closed.
		device.recover();
		device.home();
		device.close();
		assertFalse(stub.isOpen());
	}

	@Test
	public void readsDeviceInformation() throws Exception {
		MobileDriver driver = newDriver();
		IMobileDevice device = driver.getDevice("E5F6A7B8");
		assertEquals("11.2", device.getProperty(MobileDeviceProperty.OS_VERSION));
		assertEquals("Apple", device.getProperty(MobileDeviceProperty.MANUFACTURER));
		// A property can also be read by its raw name instead of the enum constant.
		assertEquals("iPhone-8", device.getProperty("model"));
		// Debug logs start before open, so the commands that follow are captured in the log
		// attachment read below.
		device.startDebugLogs();
		device.open();
		// IN_USE reads "true" only once the device is open.
		assertEquals("true", device.getProperty(MobileDeviceProperty.IN_USE));
		// getLog(2) returns the last two device log lines joined by newlines: the open, then the
		// info command of the IN_USE read.
		String[] tail = device.getLog(2).split("\n");
		assertEquals("handset open [handsetId, allocation] succeeded", tail[0]);
		assertEquals("handset info [handsetId, property] succeeded", tail[1]);
		// Seven entries by now; the last is the tail command of the getLog call above, so each log
		// read is logged itself and shows in the next one.
		List<LogEntry> entries = device.logs().get(MobileLogs.DEVICE_LOG_TYPE).getAll();
		assertEquals(7, entries.size());
		assertEquals("handset log [handsetId, tail] succeeded", entries.get(6).getMessage());
		device.stopDebugLogs();
		// Both timers come from the last command's answer; the whole command's time (ELAPSED) is
		// expected to be at least the cloud's own time (SYSTEM).
		assertTrue(device.getTimers().getTimeValue(MobileTimerType.ELAPSED) >= device.getTimers().getTimeValue(MobileTimerType.SYSTEM));
		List<String> paths = driver.getReportAttachmentPaths("E5F6A7B8", MobileReportAttachmentType.LOG);
		String debugLog = new String(StreamUtils.read(driver.downloadReportAttachment(paths.get(0), MobileReportAttachmentType.LOG)), StandardCharsets.UTF_8);
		// The debug log attachment is expected to hold five lines, beginning with "logs start" and
		// including the open command.
		assertEquals(5, debugLog.split("\n").length);
		assertTrue(debugLog, debugLog.startsWith("logs start") && debugLog.contains("handset open"));
		Map<String, String> params = Map.of("handsetId", "E5F6A7B8", "property", "phoneNumber");
		// executeGenericCommand sends a command, subcommand and raw parameters and returns the
		// answer text, here a property with no enum constant.
		assertEquals("+447700900123", device.executeGenericCommand("handset", "info", params));
	}

	@Test
	public void installsApplications() throws Exception {
		IMobileDevice device = newDriver().getDevice("A1B2C3D4");
		// Each install overload is used once; appFile writes one XML element naming the
		// application and its identifier, and the device lists both in install order.
		device.installApplication(appFile("Mail", "com.example.mail"));
		device.installApplication(appFile("Maps", "com.example.maps"), true);
		device.installApplication(appFile("Notes", "com.example.notes"), true, false, true, false, true);
		MobileApplicationInstallOptions options = new MobileApplicationInstallOptions();
		// The certificate is given as a file path in the temporary folder, like the application
		// files.
		options.setCertificate(file("bank.p12", "certificate"));
		options.setSecuredCertificatePassword("1234");
		device.installApplication(appFile("Bank", "com.example.bank"), options);
		assertEquals(List.of("Mail", "Maps", "Notes", "Bank"), device.getApplicationNames());
		assertEquals(List.of("com.example.mail", "com.example.maps", "com.example.notes", "com.example.bank"), device.getApplicationIdentifiers());
		assertTrue(device.isApplicationInstalled("com.example.bank"));
		device.runApplicationInBackground(5);
		// The background duration is expected in the device state as the string "5".
		assertEquals("5", _cloud.getDevices().get("A1B2C3D4").getState().get("application.background"));
		device.resetApplications();
		// After resetApplications the first installed application is expected to be gone.
		assertFalse(device.isApplicationInstalled("com.example.mail"));
	}

	@Test
	public void takesScreenshots() throws Exception {
		MobileDriver driver = newDriver();
		IMobileDevice device = driver.getDevice("E5F6A7B8");
		byte[] plain = device.getScreenshotAs(OutputType.BYTES);
		// Default screenshot bytes start with 0xFF, as a JPEG file does, and measure 750 by 1334
		// in portrait.
		assertEquals((byte) 0xFF, plain[0]);
		assertSize(750, 1334, plain);
		device.rotate(ScreenOrientation.LANDSCAPE);
		MobileScreenshotOptions options = new MobileScreenshotOptions();
		options.setFormat(MobileScreenshotFormatOptions.PNG);
		// With a repository key the PNG is also stored in the media repository; the download below
		// must match the returned file byte for byte.
		options.setRepositoryKey("PRIVATE:shots/home.png");
		File file = device.getScreenshotAs(OutputType.FILE, options);
		byte[] landscape = Files.readAllBytes(file.toPath());
		// In a PNG file, bytes one to three read "PNG".
		assertEquals("PNG", new String(landscape, 1, 3, StandardCharsets.US_ASCII));
		assertSize(1334, 750, landscape);
		assertArrayEquals(landscape, StreamUtils.read(driver.downloadMedia("PRIVATE:shots/home.png")));
		byte[] viewport = device.getScreenshotAs(OutputType.BYTES, options, true);
		// Passing true asks for the viewport only: the expected height is 750 - 750 / 20 = 750 -
		// 37 = 713 with integer division, the landscape height less one twentieth.
		assertSize(1334, 750 - 750 / 20, viewport);
		List<String> paths = driver.getReportAttachmentPaths("E5F6A7B8", MobileReportAttachmentType.IMAGE);
		// Each of the three screenshots adds one image attachment in order, so index 2 is the
		// viewport shot.
		assertEquals(3, paths.size());
		assertArrayEquals(viewport, StreamUtils.read(driver.downloadReportAttachment(paths.get(2), MobileReportAttachmentType.IMAGE)));
	}

	@Test
	public void movesFilesAndInjectsAudio() throws Exception {
		IMobileDevice device = newDriver().getDevice("C9D0E1F2");
		StubDevice stub = _cloud.getDevices().get("C9D0E1F2");
		IMobileFiles files = device.getFiles();
		files.putFile("notes".getBytes(StandardCharsets.UTF_8), "/sdcard/docs/a.txt");
		// putFile takes either bytes or a local file path.
		files.putFile(file("b.txt", "list"), "/sdcard/docs/more/b.txt");
		assertEquals("notes", new String(files.getFile("/sdcard/docs/a.txt", OutputType.BYTES), StandardCharsets.UTF_8));
		// getFolder returns a zip whose entry names are relative to the folder, a.txt before
		// more/b.txt; readAllBytes after getNextEntry reads only that entry's contents.
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.getFolder("/sdcard/docs", OutputType.BYTES)))) {
			assertEquals("a.txt", zip.getNextEntry().getName());
			assertEquals("more/b.txt", zip.getNextEntry().getName());
			assertEquals("list", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
		}
		files.deleteFile("/sdcard/docs/a.txt");
		// After the delete, b.txt is the only file left in the stub's file map.
		assertEquals(Set.of("/sdcard/docs/more/b.txt"), stub.getFiles().keySet());
		device.injectAudio(file("hello.wav", "RIFF"), true);
		// The local audio file is expected to reach the device through the repository key
		// PRIVATE:selenium/hello.wav, named after the file.
		assertEquals("PRIVATE:selenium/hello.wav", stub.getState().get("audio"));
	}

	@Test
	public void findsNoDeviceForUnmatchedOptions() {
		MobileDriver driver = newDriver();
		// Android with an iPhone model matches nothing; findDevice and obtainDevice fail with
		// different messages, and obtainDevice accepts null open options.
		MobileDeviceFindOptions options = new MobileDeviceFindOptions();
		options.setOS(MobileDeviceOS.ANDROID);
		options.setModel("iPhone-8");
		assertFails(NotFoundException.class, "no devices found", () -> driver.findDevice(options));
		assertFails(NotFoundException.class, "No device matches", () -> driver.obtainDevice(options, null));
	}

	@Test
	public void failsOnAMissingDeviceFile() {
		IMobileFiles files = newDriver().getDevice("A1B2C3D4").getFiles();
		assertFails(RuntimeException.class, "No file /sdcard/none.txt", () -> files.getFile("/sdcard/none.txt", OutputType.BYTES));
		assertFails(RuntimeException.class, "No file /sdcard/none.txt", () -> files.deleteFile("/sdcard/none.txt"));
	}

	@Test
	public void failsOnAnUnknownDeviceProperty() {
		IMobileDevice device = newDriver().getDevice("A1B2C3D4");
		assertFails(RuntimeException.class, "Unknown device property batteryColour", () -> device.getProperty("batteryColour"));
	}

	/**
	 * Passes only if the action throws a RuntimeException of the given type whose message contains
	 * description; fail throws an AssertionError, an Error that escapes the catch instead of
	 * counting as the expected failure.
	 */
	private static void assertFails(Class<? extends RuntimeException> type, String description, Runnable action) {
		try {
			action.run();
			fail("did not fail: " + description);
		} catch (RuntimeException ex) {
			assertTrue(ex.toString(), type.isInstance(ex) && ex.getMessage().contains(description));
		}
	}

	/**
	 * Compares width and height as one "WxH" string so that a failure shows both; ImageIO.read
	 * returns null for bytes it cannot decode, which surfaces here as a NullPointerException.
	 */
	private static void assertSize(int width, int height, byte[] image) throws IOException {
		BufferedImage read = ImageIO.read(new ByteArrayInputStream(image));
		assertEquals(width + "x" + height, read.getWidth() + "x" + read.getHeight());
	}

	private String appFile(String name, String identifier) throws IOException {
		// The name and identifier are put into the attributes without escaping, so they must not
		// contain quotes.
		return file(name + ".xml", "<application name=\"" + name + "\" identifier=\"" + identifier + "\"/>");
	}

	/**
	 * Writes the content as UTF-8 to a new file of that name in the test's folder and returns its
	 * path.
	 */
	private String file(String name, String content) throws IOException {
		File file = _folder.newFile(name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}
}
