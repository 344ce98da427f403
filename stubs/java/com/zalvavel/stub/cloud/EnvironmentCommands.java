/*
 * In this stub, environment, monitoring, keyboard and touch commands check their parameters and
 * then record their effect only as entries in the device's state map, read back by the matching
 * get commands with site or SIM defaults. Key events, trackball rolls, swipes, gestures and drags
 * are only checked and change nothing. Taps and typing act only on the shown screen model, unlike
 * a real device cloud, which carries these commands out on a device.
 */
package com.zalvavel.stub.cloud;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * The environment, monitoring, keyboard and touch commands of the stand-in cloud. Each checks what
 * it is sent as a device would and keeps its effect in the device's state: location, timezone and
 * network settings read back from there, or from the defaults of the device's site and SIM.
 */
class EnvironmentCommands implements CommandHandler {

	/** The coordinates and timezone of each site of the catalogue. */
	private static final Map<String, String[]> SITES = Map.of(
			"NA-US-BOS", new String[] {"42.3601,-71.0589", "America/New_York"},
			"EU-UK-LON", new String[] {"51.5074,-0.1278", "Europe/London"});
	private static final String[] OTHER_SITE = {"0.0,0.0", "UTC"};

	/** The named keys of a key sequence; digits, '*', '#' and '+' are keypad keys. */
	private static final Set<String> KEYS = Set.of("HOME", "BACK", "MENU", "ENTER", "RETURN", "POWER", "VOL_UP", "VOL_DOWN",
			"SEARCH", "CAMERA", "SPACE", "TAB", "DELETE", "BACK_SPACE", "ESCAPE", "ARROW_UP", "ARROW_DOWN", "ARROW_LEFT", "ARROW_RIGHT");

	private static final Pattern PROFILE = Pattern.compile("(2g_gprs|2g_edge|3g_umts|3\\.5g_hspa|3\\.5g_hspa_plus|4g_lte|4g_lte_advanced)_(good|average|poor)|bandwidth_good");

	/** One touch of a sequence: [finger^]TYPE[=x,y][:duration]. */
	private static final Pattern TOUCH = Pattern.compile("(?:[1-9]\\d*\\^)?(SINGLE|DOUBLE|DRAG|UP|DOWN|WAIT)(?:=([^,:]+),([^,:]+))?(?::(\\d+))?");

	@Override
	public boolean handle(Command command) {
		switch (command.getName()) {
		case "location set":
			String[] coordinates = command.required("coordinates").split(",");
			if (coordinates.length != 2) {
				throw new CommandFailure("Coordinates must be latitude,longitude: " + command.required("coordinates"));
			}
			decimal(coordinates[0], "latitude", 90);
			decimal(coordinates[1], "longitude", 180);
			state(command).put("location", coordinates[0].trim() + "," + coordinates[1].trim());
			break;
		case "location get":
			command.setReturnValue(state(command).getOrDefault("location", site(command)[0]));
			break;
		case "location reset":
			state(command).remove("location");
			break;
		case "timezone set":
			try {
				state(command).put("timezone", ZoneId.of(command.required("timezone")).getId());
			} catch (DateTimeException ex) {
				throw new CommandFailure("Unknown timezone " + command.required("timezone"));
			}
			break;
		case "timezone get":
			command.setReturnValue(state(command).getOrDefault("timezone", site(command)[1]));
			break;
		case "timezone reset":
			state(command).remove("timezone");
			break;
		case "network.settings set":
			Map<String, String> settings = new LinkedHashMap<String, String>();
			for (String setting : List.of("wifi", "data", "airplanemode")) {
				if (command.param(setting) != null) {
					settings.put("network." + setting, Boolean.toString("enabled".equals(optionalChoice(command, setting, "enabled", "disabled"))));
				}
			}
			state(command).putAll(settings);
			break;
		case "network.settings get":
			boolean sim = !command.device().getProperties().getOrDefault("imsi", "").isEmpty();
			command.setReturnValue("wifi=" + state(command).getOrDefault("network.wifi", "true") + ",data="
					+ state(command).getOrDefault("network.data", Boolean.toString(sim)) + ",airplanemode="
					+ state(command).getOrDefault("network.airplanemode", "false"));
			break;
		case "domain set":
			state(command).put("domain." + command.required("domain"), address(command.required("ip")));
			break;
		case "domain reset":
			state(command).keySet().removeIf(key -> key.startsWith("domain."));
			break;
		case "screen lock":
			int lockedFor = number(command.required("timeout"), "timeout", 1, 3600);
			state(command).put("screen.lockedFor", Integer.toString(lockedFor));
			state(command).put("screen.lockedUntil", Long.toString(System.currentTimeMillis() + 1000L * lockedFor));
			break;
		case "notifications open":
			state(command).put("notifications", "open");
			break;
		case "objects.optimization start":
			state(command).put("objectsOptimization", "started");
			break;
		case "gateway call":
		case "gateway sms":
			gateway(command);
			break;
		case "devtunnel.address get":
			command.setReturnValue(tunnelAddress(command.device()));
			break;
		case "tunnel activate":
			checkTunnel(command);
			state(command).put("tunnel", command.required("tunnelId") + "@" + command.required("cloudURL"));
			command.setReturnValue("OK");
			break;
		case "tunnel deactivate":
			checkTunnel(command);
			if (!state(command).remove("tunnel", command.required("tunnelId") + "@" + command.required("cloudURL"))) {
				throw new CommandFailure("Tunnel " + command.required("tunnelId") + " is not active on device " + command.device().getId());
			}
			command.setReturnValue("OK");
			break;
		case "wifi.settings set":
			setWifi(command);
			command.setReturnValue("OK");
			break;
		case "monitor start":
		case "monitor stop":
			collectVitals(command);
			break;
		case "vnetwork start":
		case "vnetwork update":
		case "vnetwork stop":
			emulateNetwork(command);
			break;
		case "typetext":
			type(command.device().getScreen(), command.required("text"));
			break;
		case "presskey":
			if ("BACK".equals(command.param("keySequence"))) {
				// The native application commands take the BACK key.
				return false;
			}
			String[] keys = command.required("keySequence").trim().split("\\s+");
			for (String key : keys) {
				if (!KEYS.contains(key) && !key.matches("[0-9*#+]+")) {
					throw new CommandFailure("Unknown key " + key);
				}
			}
			if (List.of(keys).contains("ENTER") && command.device().getScreen() instanceof WebPage) {
				WebPage page = (WebPage) command.device().getScreen();
				page.submit(page.getActiveElement());
			}
			break;
		case "key event":
			if (!"Android".equals(command.device().getProperties().get("os"))) {
				throw new CommandFailure("Key events are supported on Android devices only");
			}
			number(command.required("key"), "key", 1, 300);
			optionalNumber(command, "metastate", 0, Integer.MAX_VALUE);
			break;
		case "trackball roll":
			String[] distance = command.required("distance").split(",");
			if (distance.length != 2) {
				throw new CommandFailure("The roll distance must be x,y: " + command.required("distance"));
			}
			number(distance[0], "distance", -1000, 1000);
			number(distance[1], "distance", -1000, 1000);
			break;
		case "keyboard display":
			String mode = command.param("mode");
			if (mode == null) {
				state(command).merge("keyboard.hidden", "true", (hidden, ignored) -> Boolean.toString(!Boolean.parseBoolean(hidden)));
			} else {
				state(command).put("keyboard.mode", choice(mode, "mode", "off", "never", "auto"));
			}
			break;
		case "touch tap":
			int[] location = onePoint(command, "location");
			String operation = optionalChoice(command, "operation", "single", "double", "down", "up");
			optionalNumber(command, "repeat", 1, 100);
			optionalNumber(command, "duration", 0, Integer.MAX_VALUE);
			if (!"down".equals(operation)) {
				tap(command.device().getScreen(), location);
			}
			break;
		case "touch swipe":
		case "touch gesture":
			onePoint(command, "start");
			onePoint(command, "end");
			optionalChoice(command, "operation", "zoom", "pinch");
			optionalNumber(command, "duration", 0, Integer.MAX_VALUE);
			break;
		case "touch drag":
			if (points(command, "location").size() < 2) {
				throw new CommandFailure("A drag needs two points or more");
			}
			optionalChoice(command, "auxiliary", "tap", "notap", "down", "up");
			optionalNumber(command, "duration", 0, Integer.MAX_VALUE);
			break;
		case "touch sequence":
			touchSequence(command);
			break;
		default:
			return false;
		}
		return true;
	}

	private static Map<String, String> state(Command command) {
		return command.device().getState();
	}

	/** @return the default coordinates and timezone of the device's site */
	private static String[] site(Command command) {
		return SITES.getOrDefault(command.device().getProperties().get("location"), OTHER_SITE);
	}

	/** Takes a gateway call or SMS on the device addressed by "to.handset", which needs a phone number. */
	private static void gateway(Command command) {
		StubDevice device = command.getCloud().getDevice(command.required("to.handset"));
		if (device.getProperties().getOrDefault("phoneNumber", "").isEmpty()) {
			throw new CommandFailure("Device " + device.getId() + " has no phone number");
		}
		if (command.is("gateway", "call")) {
			device.getState().merge("calls", "1", (calls, one) -> Integer.toString(Integer.parseInt(calls) + 1));
		} else {
			device.getState().put("sms", command.required("body"));
		}
		device.log(command.getName() + " " + command.getParams().keySet() + " succeeded");
	}

	/** @return the address of the device's end of a tunnel */
	private static String tunnelAddress(StubDevice device) {
		return device.getProperties().get("deviceIp");
	}

	/** Fails a tunnel command whose tunnel address or MAC address is not the device's. */
	private static void checkTunnel(Command command) {
		StubDevice device = command.device();
		if (!command.required("sTunnelIp").equals(tunnelAddress(device))) {
			throw new CommandFailure("Tunnel address " + command.required("sTunnelIp") + " is not that of device " + device.getId());
		}
		if (!command.required("deviceMacAddress").equalsIgnoreCase(device.getProperties().get("wifiMacAddress"))) {
			throw new CommandFailure("MAC address " + command.required("deviceMacAddress") + " is not that of device " + device.getId());
		}
	}

	/** Joins the wifi network, through the proxy when one is sent. */
	private static void setWifi(Command command) {
		boolean enterprise = choice(command.required("isEnterprise"), "isEnterprise", "true", "false").equals("true");
		if (enterprise) {
			command.required("identity");
		}
		String proxy = (command.param("proxyIp") == null) ? null
				: address(command.param("proxyIp")) + ":" + number(command.required("proxyPort"), "proxyPort", 1, 65535);
		state(command).put("wifi.ssid", command.required("ssid"));
		if (proxy == null) {
			state(command).remove("wifi.proxy");
		} else {
			state(command).put("wifi.proxy", proxy);
		}
	}

	/** Starts or stops collecting the vitals sent, kept as "vitals"; a stop without vitals stops all. */
	private static void collectVitals(Command command) {
		Map<String, String> state = state(command);
		Set<String> collected = new LinkedHashSet<String>(List.of(state.getOrDefault("vitals", "").split(",")));
		collected.remove("");
		List<String> vitals = list(command, "monitors");
		vitals.addAll(list(command, "sources"));
		for (String vital : vitals) {
			if (!vital.equals("all") && !vital.startsWith("outputs.monitors.")) {
				throw new CommandFailure("Unknown vital " + vital);
			}
		}
		if (command.is("monitor", "start")) {
			if (vitals.isEmpty()) {
				throw new CommandFailure("No vitals to collect");
			}
			optionalNumber(command, "interval", 0, 3600);
			collected.addAll(vitals);
		} else {
			if (vitals.isEmpty()) {
				vitals.addAll(collected);
			}
			if (vitals.isEmpty() || !collected.containsAll(vitals)) {
				throw new CommandFailure("Vitals " + vitals + " are not collected on device " + command.device().getId());
			}
			collected.removeAll(vitals);
		}
		if (collected.isEmpty()) {
			state.remove("vitals");
		} else {
			state.put("vitals", String.join(",", collected));
		}
	}

	/**
	 * Starts, updates (merging, or clearing first in mode "clear") or stops the emulated network,
	 * whose settings are kept as "vnetwork.{name}", lists joined by commas.
	 */
	private static void emulateNetwork(Command command) {
		Map<String, String> state = state(command);
		if (!command.is("vnetwork", "start") && !state.containsKey("vnetwork")) {
			throw new CommandFailure("No virtual network is started on device " + command.device().getId());
		}
		Map<String, String> settings = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> param : command.getParams().entrySet()) {
			String name = param.getKey().replaceFirst("\\.\\d+$", "");
			String value = param.getValue();
			switch (name) {
			case "handsetId":
			case "mode":
				continue;
			case "latency":
			case "bandwidth.in":
			case "bandwidth.out":
			case "delayJitter":
				number(value, name, 0, Integer.MAX_VALUE);
				break;
			case "packetLoss":
			case "packetCorruption":
			case "packetReordering":
			case "packetDuplication":
			case "correlation":
				number(value, name, 0, 100);
				break;
			case "blockedPorts":
				number(value, name, 1, 65535);
				break;
			case "blockedDestinations":
				break;
			case "profile":
				if (!PROFILE.matcher(value).matches()) {
					throw new CommandFailure("Unknown network profile " + value);
				}
				break;
			default:
				throw new CommandFailure("Unknown virtual network parameter " + param.getKey());
			}
			settings.merge("vnetwork." + name, value, (values, added) -> values + "," + added);
		}
		if (!command.is("vnetwork", "update") || "clear".equals(optionalChoice(command, "mode", "merge", "clear"))) {
			state.keySet().removeIf(key -> key.startsWith("vnetwork"));
		}
		if (!command.is("vnetwork", "stop")) {
			state.putAll(settings);
			state.put("vnetwork", "started");
		}
	}

	/**
	 * Checks a touch sequence: each touch of "operation.{n}" but a wait is at a point on the screen;
	 * then its single, double and up touches tap.
	 */
	private static void touchSequence(Command command) {
		List<String> touches = list(command, "operation");
		if (touches.isEmpty()) {
			throw new CommandFailure("A touch sequence needs a touch");
		}
		List<int[]> taps = new ArrayList<int[]>();
		for (String touch : touches) {
			Matcher matcher = TOUCH.matcher(touch);
			boolean wait = matcher.matches() && matcher.group(1).equals("WAIT");
			if (!matcher.matches() || (matcher.group(2) == null) != wait || (wait && matcher.group(4) == null)) {
				throw new CommandFailure("Wrong touch " + touch);
			}
			if (!wait) {
				int[] at = point(command, matcher.group(2), matcher.group(3), "touch " + touch);
				if (matcher.group(1).matches("SINGLE|DOUBLE|UP")) {
					taps.add(at);
				}
			}
		}
		for (int[] at : taps) {
			tap(command.device().getScreen(), at);
		}
	}

	/** Clicks the innermost element a person sees at the point of the shown screen, if any. */
	private static void tap(Screen screen, int[] point) {
		if (screen == null) {
			return;
		}
		Element under = null;
		for (Element element : VisualCommands.visibleElements(screen)) {
			int[] rect = screen.getRect(element);
			if (point[0] >= rect[0] && point[0] < rect[0] + rect[2] && point[1] >= rect[1] && point[1] < rect[1] + rect[3]) {
				under = element;
			}
		}
		if (under != null) {
			screen.click(under);
		}
	}

	/** Types the text at the end of the focused text field of the shown web page, if there is one. */
	private static void type(Screen screen, String text) {
		if (screen instanceof WebPage) {
			WebPage page = (WebPage) screen;
			Element focused = page.getActiveElement();
			if (focused.getTagName().equals("textarea")
					|| (focused.getTagName().equals("input") && !focused.getAttribute("type").matches("checkbox|radio|submit|button|reset|image"))) {
				page.setValue(focused, WebPage.getValue(focused) + text);
			}
		}
	}

	/** @return the values of "name.1", "name.2", ... */
	private static List<String> list(Command command, String name) {
		List<String> values = new ArrayList<String>();
		for (int i = 1; command.param(name + "." + i) != null; i++) {
			values.add(command.param(name + "." + i));
		}
		return values;
	}

	/**
	 * Checks the points "x,y[,x,y...]" of the parameter lie on the screen.
	 * @return the points in pixels
	 */
	private static List<int[]> points(Command command, String name) {
		String[] values = command.required(name).split(",", -1);
		if (values.length % 2 != 0) {
			throw new CommandFailure("Wrong points for " + name + ": " + command.required(name));
		}
		List<int[]> points = new ArrayList<int[]>();
		for (int i = 0; i < values.length; i += 2) {
			points.add(point(command, values[i], values[i + 1], name));
		}
		return points;
	}

	/** @return the one point of the parameter, in pixels */
	private static int[] onePoint(Command command, String name) {
		List<int[]> points = points(command, name);
		if (points.size() != 1) {
			throw new CommandFailure("One point x,y is needed for " + name);
		}
		return points.get(0);
	}

	/**
	 * Checks a point in pixels or percents ("50%") lies on the device's screen, whose size turns with it.
	 * @return the point in pixels
	 */
	private static int[] point(Command command, String x, String y, String name) {
		Map<String, String> properties = command.device().getProperties();
		return new int[] {coordinate(x, Integer.parseInt(properties.get("resolutionWidth")), name),
				coordinate(y, Integer.parseInt(properties.get("resolutionHeight")), name)};
	}

	private static int coordinate(String value, int size, String name) {
		String text = value.trim();
		boolean percent = text.endsWith("%");
		int number = number(percent ? text.substring(0, text.length() - 1) : text, name + " (off the screen?)", 0, percent ? 100 : size - 1);
		return percent ? number * (size - 1) / 100 : number;
	}

	/** @return the whole number, which must be from min to max */
	private static int number(String value, String name, int min, int max) {
		try {
			int number = Integer.parseInt(value.trim());
			if (number >= min && number <= max) {
				return number;
			}
		} catch (NumberFormatException ex) {
			// fails below
		}
		throw new CommandFailure("Wrong " + name + " " + value + ": a whole number from " + min + " to " + max + " is needed");
	}

	private static void optionalNumber(Command command, String name, int min, int max) {
		if (command.param(name) != null) {
			number(command.param(name), name, min, max);
		}
	}

	private static void decimal(String value, String name, double limit) {
		try {
			double number = Double.parseDouble(value);
			if (Math.abs(number) <= limit) {
				return;
			}
		} catch (NumberFormatException ex) {
			// fails below
		}
		throw new CommandFailure("Wrong " + name + " " + value + ": a number from -" + limit + " to " + limit + " is needed");
	}

	/** @return the value, which must be one of the choices */
	private static String choice(String value, String name, String... choices) {
		if (!List.of(choices).contains(value)) {
			throw new CommandFailure("Wrong " + name + " " + value + ": one of " + List.of(choices) + " is needed");
		}
		return value;
	}

	/** @return the parameter, which must be one of the choices, or null */
	private static String optionalChoice(Command command, String name, String... choices) {
		return (command.param(name) == null) ? null : choice(command.param(name), name, choices);
	}

	/** @return the IPv4 address, which must be four numbers from 0 to 255 */
	private static String address(String ip) {
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			throw new CommandFailure("Wrong IP address " + ip);
		}
		for (String part : parts) {
			number(part, "IP address " + ip + " part", 0, 255);
		}
		return ip;
	}
}
