/*
 * Exercises environment calls of one device against the cloud that CloudTestBase starts: network
 * settings, timezone, location, domains, tunnels, vitals, virtual network, keyboard and touch.
 * Each test acts through the device API and then reads the StubDevice state map, its command log
 * or the execution report's steps to see what the cloud received. steps joins the report steps of
 * the current execution, and assertFails checks that a refused call fails with a given message.
 * The last tests check the defaults that resets restore and that refused calls leave no state
 * behind.
 */
package com.zalvavel.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileKeyboard;
import com.zalvavel.selenium.api.IMobileLocations;
import com.zalvavel.selenium.api.IMobileTouchScreen;
import com.zalvavel.selenium.api.IMobileVirtualNetwork;
import com.zalvavel.selenium.options.MobileDeviceVital;
import com.zalvavel.selenium.options.MobileKeyboardDisplayMode;
import com.zalvavel.selenium.options.MobileVirtualNetworkOptions;
import com.zalvavel.selenium.options.MobileVirtualNetworkProfile;
import com.zalvavel.selenium.options.MobileVirtualNetworkUpdateMode;
import com.zalvavel.selenium.options.touch.MobileTouchDragAuxiliary;
import com.zalvavel.selenium.options.touch.MobileTouchDragOptions;
import com.zalvavel.selenium.options.touch.MobileTouchGestureOperation;
import com.zalvavel.selenium.options.touch.MobileTouchGestureOptions;
import com.zalvavel.selenium.options.touch.MobileTouchOperation;
import com.zalvavel.selenium.options.touch.MobileTouchOptions;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.Keys;
import org.openqa.selenium.html5.Location;
import org.openqa.selenium.interactions.internal.Coordinates;

/**
 * Jobs J13, J14, J15 and J16 through the driver and the real HTTP connector, and the device rules
 * the stand-in keeps.
 */
public class EnvironmentJobsTest extends CloudTestBase {

	private static final String PHONE = "A1B2C3D4";

	@Test
	public void setsTheDeviceEnvironment() {
		IMobileDevice device = newDriver().getDevice(PHONE);
		// The settings are wifi off and data on; the third, null, setting is expected to read back
		// as false.
		device.setNetworkSettings(new MobileNetworkSettings(false, true, null));
		device.setTimezone("Asia/Tokyo");
		IMobileLocations locations = device.getLocations();
		// The altitude is not part of the coordinates string read back below, only "32.1,34.8".
		locations.setLocation(new Location(32.1, 34.8, 10));
		device.getDomains().set("shop.example", "192.0.2.7");
		device.lockScreen(5);
		device.openNotifications();
		device.startObjectsOptimization();
		device.call();
		device.sms("see you");
		device.setAvocadoProxy("lab", "tester", "wifi-pass", false);

		MobileNetworkSettings network = device.getNetworkSettings();
		assertEquals(List.of(false, true, false), List.of(network.getWifi(), network.getData(), network.getAirplaneMode()));
		assertEquals("Asia/Tokyo", device.getTimezone());
		assertEquals("32.1,34.8", locations.getLocation().getCoordinates());
		assertEquals(34.8, locations.location().getLongitude(), 0);
		// This is the stub's live map: it is read again after the unset and reset calls without
		// being fetched anew, so later changes must show in it.
		Map<String, String> state = _cloud.getDevices().get(PHONE).getState();
		assertEquals("192.0.2.7", state.get("domain.shop.example"));
		assertEquals(List.of("5", "open", "started", "1", "see you", "127.0.0.1:5000"), List.of(state.get("screen.lockedFor"),
				state.get("notifications"), state.get("objectsOptimization"), state.get("calls"), state.get("sms"), state.get("wifi.proxy")));
		// The sms goes out as a gateway command, not a handset one.
		assertTrue(_cloud.getDevices().get(PHONE).getLog().contains("gateway sms [to.handset, body] succeeded"));

		device.unsetAvocadoProxy("lab", "tester", "wifi-pass", false);
		device.getDomains().reset();
		assertNull(state.get("wifi.proxy"));
		assertNull(state.get("domain.shop.example"));
	}

	@Test
	public void opensAndClosesATunnelAtTheDevicesAddress() {
		IMobileDevice device = newDriver().getDevice(PHONE);
		// The tunnel is recorded as id@host; deactivating the same tunnel a second time must fail.
		assertEquals("OK", device.activateTunnel("cloud.test", "T1"));
		assertEquals("T1@cloud.test", _cloud.getDevices().get(PHONE).getState().get("tunnel"));
		device.deactivateTunnel("cloud.test", "T1");
		assertFails("is not active", () -> device.deactivateTunnel("cloud.test", "T1"));
	}

	@Test
	public void collectsVitalsAndEmulatesTheNetwork() {
		IMobileDevice device = newDriver().getDevice(PHONE);
		Map<String, String> state = _cloud.getDevices().get(PHONE).getState();
		device.getVitals().startCollecting(List.of(MobileDeviceVital.CPU_TOTAL, MobileDeviceVital.MEMORY_USED), 5);
		// Vitals are stored as their response keys joined by commas in the order given; the
		// interval of 5 is not checked.
		assertEquals("outputs.monitors.cpu.total,outputs.monitors.memory.used", state.get("vitals"));
		device.getVitals().stopCollecting();
		assertNull(state.get("vitals"));

		IMobileVirtualNetwork network = device.getVirtualNetwork();
		MobileVirtualNetworkOptions options = new MobileVirtualNetworkOptions();
		options.setLatency(200);
		options.setBlockedPorts(List.of(80, 443));
		options.setProfile(MobileVirtualNetworkProfile.PROFILE_4G_LTE_GOOD);
		network.start(options);
		MobileVirtualNetworkOptions merge = new MobileVirtualNetworkOptions();
		merge.setPacketLoss(5);
		// An update without CLEAR merges: packet loss is added while latency, ports and profile
		// from start remain.
		network.update(merge);
		assertEquals(List.of("200", "80,443", "4g_lte_good", "5"), List.of(state.get("vnetwork.latency"),
				state.get("vnetwork.blockedPorts"), state.get("vnetwork.profile"), state.get("vnetwork.packetLoss")));
		// In CLEAR mode the update replaces the settings, so only the inbound bandwidth remains
		// and the latency is gone.
		MobileVirtualNetworkOptions clear = new MobileVirtualNetworkOptions();
		clear.setBandwidthIn(64);
		clear.setUpdateMode(MobileVirtualNetworkUpdateMode.CLEAR);
		network.update(clear);
		assertEquals("64", state.get("vnetwork.bandwidth.in"));
		assertNull(state.get("vnetwork.latency"));
		network.stop();
		// stop must remove every vnetwork key from the state.
		assertFalse(state.keySet().stream().anyMatch(key -> key.startsWith("vnetwork")));
	}

	@Test
	public void typesKeysWithSecureTextMasked() {
		IMobileKeyboard keyboard = newDriver().getDevice(PHONE).getMobileKeyboard();
		keyboard.sendKeys("hello");
		keyboard.sendSecuredKeys("s3cret");
		keyboard.pressKey(Keys.ENTER);
		keyboard.pressKey("HOME 0#");
		keyboard.sendKeyEvent(66, 1);
		keyboard.trackballRoll(new MobileCoordinates(new MobilePoint(3, -2)));
		keyboard.updateDisplayMode(MobileKeyboardDisplayMode.NEVER);

		List<String> log = _cloud.getDevices().get(PHONE).getLog();
		// sendSecuredKeys logs a typetext command with no text parameter, and the report shows
		// **** in its place, so the secret appears in neither.
		assertEquals(List.of("typetext [handsetId, text] succeeded", "typetext [handsetId] succeeded"), log.subList(0, 2));
		assertEquals("keyboard display [handsetId, mode] succeeded", log.get(log.size() - 1));
		// The last command is the display mode update, stored as "never".
		assertEquals("never", _cloud.getDevices().get(PHONE).getState().get("keyboard.mode"));
		String report = steps();
		assertTrue(report, report.contains("typetext {handsetId=A1B2C3D4, text=hello}") && report.contains("text=****"));
		assertFalse(report.contains("s3cret") || log.toString().contains("s3cret"));
	}

	@Test
	public void touchesTheScreen() {
		IMobileTouchScreen touch = newDriver().getDevice(PHONE).getMobileTouchScreen();
		touch.singleTap(at(10, 20));
		touch.doubleTap(at(10, 20));
		touch.longPress(at(10, 20));
		touch.down(5, 5);
		touch.up(5, 5);
		MobileTouchOptions tapOptions = new MobileTouchOptions();
		tapOptions.setOperation(MobileTouchOperation.DOUBLE);
		tapOptions.setRepeat(2);
		touch.touch(new MobileCoordinates(new MobilePoint("50%", "50%")), tapOptions);
		touch.swipe(at(100, 2000), at(100, 200), 3);
		touch.scroll(at(500, 1000), 0, -400);
		touch.flick(at(500, 1000), 300, 0, 1);
		MobileTouchGestureOptions gestureOptions = new MobileTouchGestureOptions();
		gestureOptions.setOperation(MobileTouchGestureOperation.ZOOM);
		touch.gesture(at(400, 400), at(600, 600), gestureOptions);
		MobileTouchDragOptions dragOptions = new MobileTouchDragOptions();
		dragOptions.setAuxiliary(MobileTouchDragAuxiliary.NO_TAP);
		touch.drag(List.of(at(1, 1), at(50, 50), at(90, 10)), dragOptions);
		touch.createTouchAction().press(100, 100).waitAction(300).moveTo(300, 300).release().perform();
		touch.createMultiTouchAction().add(touch.createTouchAction().press(10, 10).release())
				.add(touch.createTouchAction().press(20, 20).release()).perform();

		List<String> log = _cloud.getDevices().get(PHONE).getLog();
		// Thirteen commands: five single touch calls, then touch, swipe, scroll, flick, gesture
		// and drag, and one each for the two action chains.
		assertEquals(13, log.size());
		assertTrue(log.toString(), log.stream().allMatch(line -> line.startsWith("touch ") && line.endsWith(" succeeded")));
		String report = steps();
		// scroll from 500,1000 by 0,-400 ends at 500,600 and flick by 300,0 ends at 800,1000, so
		// both are sent as end points; drag lists all its points in one location value.
		assertTrue(report, report.contains("end=500,600") && report.contains("end=800,1000") && report.contains("location=1,1,50,50,90,10"));
		// A touch action becomes numbered operations; release repeats the last point moved to,
		// 300,300.
		assertTrue(report, report.contains("operation.1=DOWN=100,100, operation.2=WAIT:300, operation.3=DRAG=300,300, operation.4=UP=300,300"));
		// The multi-touch action prefixes each operation with its finger number and presses every
		// finger before any release.
		assertTrue(report, report.contains("operation.1=1^DOWN=10,10, operation.2=2^DOWN=20,20, operation.3=1^UP=10,10"));
	}

	@Test
	public void resetsRestoreTheDefaultsOfTheSiteAndSim() {
		MobileDriver driver = newDriver();
		IMobileDevice phone = driver.getDevice(PHONE);
		phone.setTimezone("Asia/Tokyo");
		phone.getLocations().setLocation(new MobileCoordinatesLocation(1, 2));
		phone.resetTimezone();
		phone.getLocations().resetLocation();
		// Resets are expected to restore the phone's defaults, New York time and latitude 42.3601,
		// while C9D0E1F2 has data off by default.
		assertEquals("America/New_York", phone.getTimezone());
		assertEquals(42.3601, phone.getLocations().getLocation().getLatitude(), 0);
		assertEquals(Boolean.TRUE, phone.getNetworkSettings().getData());
		assertEquals(Boolean.FALSE, driver.getDevice("C9D0E1F2").getNetworkSettings().getData());
	}

	@Test
	public void refusesWhatADeviceWouldRefuse() {
		MobileDriver driver = newDriver();
		IMobileDevice phone = driver.getDevice(PHONE);
		assertFails("No virtual network is started", () -> phone.getVirtualNetwork().update(new MobileVirtualNetworkOptions()));
		assertFails("No virtual network is started", () -> phone.getVirtualNetwork().stop());
		assertFails("are not collected", () -> phone.getVitals().stopCollecting());
		assertFails("Unknown timezone Mars/Base", () -> phone.setTimezone("Mars/Base"));
		assertFails("Wrong latitude 91.0", () -> phone.getLocations().setLocation(new MobileCoordinatesLocation(91, 0)));
		assertFails("Wrong IP address 192.0.2", () -> phone.getDomains().set("shop.example", "192.0.2"));
		assertFails("Unknown key HOMEE", () -> phone.getMobileKeyboard().pressKey("HOMEE"));
		// E5F6A7B8 is the iPhone-8, so Android key events are refused.
		assertFails("Android devices only", () -> driver.getDevice("E5F6A7B8").getMobileKeyboard().sendKeyEvent(66));
		// x 1080 is expected to fall off a screen 1080 pixels wide.
		assertFails("Wrong location (off the screen?) 1080", () -> phone.getMobileTouchScreen().singleTap(at(1080, 10)));
		assertFails("has no phone number", () -> driver.getDevice("C9D0E1F2").sms("hi"));
		// Every refused call must leave the phone's state map empty.
		assertTrue(_cloud.getDevices().get(PHONE).getState().isEmpty());
	}

	private static Coordinates at(int x, int y) {
		return new MobileCoordinates(new MobilePoint(x, y));
	}

	/**
	 * Joins the second field of each report step of the current execution, one per line; _driver
	 * is the one newDriver last stored.
	 */
	private String steps() {
		StringBuilder steps = new StringBuilder();
		_cloud.getExecution(_driver.getExecutionId()).getReport().getSteps().forEach(step -> steps.append(step[1]).append('\n'));
		return steps.toString();
	}

	/**
	 * Unlike DeviceJobsTest's version, only the message is checked, not the exception type; the
	 * AssertionError of fail escapes the catch.
	 */
	private static void assertFails(String expected, Runnable action) {
		try {
			action.run();
			fail("no failure " + expected);
		} catch (RuntimeException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(expected));
		}
	}
}
