package com.zalvavel.stub.cloud;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;

/**
 * The device commands of the stand-in cloud: finding and obtaining devices, their control,
 * properties and logs, applications, screenshots, files and audio.
 */
class DeviceCommands implements CommandHandler {

	private static final String PORTRAIT = "portrait";
	private static final String LANDSCAPE = "landscape";
	/** The status bar takes this share of the screen's height; a viewport screenshot leaves it out. */
	private static final int STATUS_BAR_SHARE = 20;

	/** The parameters of the find options and the catalogue keys they match. */
	private static final Map<String, String> CRITERIA = new LinkedHashMap<String, String>();

	static {
		CRITERIA.put("os", "os");
		CRITERIA.put("osVersion", "osVersion");
		CRITERIA.put("manufacturer", "manufacture");
		CRITERIA.put("model", "model");
		CRITERIA.put("resolution", "resolution");
		CRITERIA.put("operator", "network");
		CRITERIA.put("location", "location");
		CRITERIA.put("description", "description");
		CRITERIA.put("deviceType", "deviceType");
	}

	@Override
	public boolean handle(Command command) {
		switch (command.getName()) {
		case "handset select":
			select(command, false);
			break;
		case "handset obtain":
			select(command, true);
			break;
		case "handset open":
			command.device().setOpen(true);
			break;
		case "handset close":
			command.device().setOpen(false);
			break;
		case "handset ready":
			home(command);
			break;
		case "handset reboot":
			command.device().clearScreen();
			rotateTo(command.device(), naturalPosition(command.device()));
			break;
		case "handset recover":
			command.device().clearScreen();
			break;
		case "handset rotate":
			rotate(command);
			break;
		case "handset setup":
			setup(command);
			break;
		case "handset info":
			command.setReturnValue(getProperty(command.device(), command.required("property")));
			break;
		case "handset log":
			List<String> log = command.device().getLog();
			int tail = Integer.parseInt(command.param("tail", Integer.toString(log.size())));
			command.setReturnValue(String.join("\n", log.subList(Math.max(0, log.size() - tail), log.size())));
			break;
		case "logs start":
			command.device().getState().put("debugLogs", Integer.toString(command.device().getLog().size()));
			break;
		case "logs stop":
			stopDebugLogs(command);
			break;
		case "application install":
			installApplication(command);
			break;
		case "application find":
			List<String> values = new ArrayList<String>();
			for (Document application : command.device().getApplications().values()) {
				values.add(application.getDocumentElement().getAttribute(command.param("format", "name")));
			}
			command.setReturnValue(String.join(",", values));
			break;
		case "application reset":
			command.device().getApplications().clear();
			break;
		case "application back":
			command.device().getState().put("application.background", command.param("timeout", "1"));
			break;
		case "screen image":
			screenshot(command);
			break;
		case "media put":
			command.device().getFiles().put(command.required("handsetFile"), command.getCloud().getMedia(command.required("repositoryFile")));
			break;
		case "media get":
			command.getCloud().putMedia(command.required("repositoryFile"), getFile(command.device(), command.required("handsetFile")));
			break;
		case "media delete":
			if (command.device().getFiles().remove(command.required("handsetFile")) == null) {
				throw new CommandFailure("No file " + command.param("handsetFile") + " on device " + command.device().getId());
			}
			break;
		case "audio inject":
			command.getCloud().getMedia(command.required("key"));
			command.device().getState().put("audio", command.param("key"));
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Answers the ids of the catalogue's devices that match the find options, comma-separated:
	 * all of them for selection "all", else the first, and none when no device matches; obtaining
	 * opens the first, and fails when no device matches.
	 */
	private static void select(Command command, boolean obtain) {
		List<String> ids = new ArrayList<String>();
		for (StubDevice device : command.getCloud().getDevices().values()) {
			if (matches(device, command)) {
				ids.add(device.getId());
			}
		}
		if (obtain && ids.isEmpty()) {
			throw new CommandFailure("No device matches " + command.getParams());
		}
		if (ids.size() > 1 && (obtain || !"all".equals(command.param("selection")))) {
			ids = ids.subList(0, 1);
		}
		if (obtain) {
			command.getCloud().getDevice(ids.get(0)).setOpen(true);
		}
		command.setReturnValue(String.join(",", ids));
	}

	private static boolean matches(StubDevice device, Command command) {
		for (Map.Entry<String, String> criterion : CRITERIA.entrySet()) {
			String value = command.param(criterion.getKey());
			if (value != null && !value.equalsIgnoreCase(device.getProperties().get(criterion.getValue()))) {
				return false;
			}
		}
		String appName = command.param("appName");
		String appVersion = command.param("appVersion");
		for (Map.Entry<String, Document> application : device.getApplications().entrySet()) {
			if ((appName == null || application.getKey().equals(appName))
					&& (appVersion == null || appVersion.equals(application.getValue().getDocumentElement().getAttribute("version")))) {
				return true;
			}
		}
		return appName == null && appVersion == null;
	}

	/**
	 * Goes home: target "all" (the default) or "menu" (which names its menu) leaves every
	 * application for the home screen; "position" turns the device to its natural position.
	 */
	private static void home(Command command) {
		String target = command.param("target", "all");
		if (target.equals("position")) {
			rotateTo(command.device(), naturalPosition(command.device()));
			return;
		}
		if (target.equals("menu")) {
			command.required("menu");
		} else if (!target.equals("all")) {
			throw new CommandFailure("Unknown home target " + target);
		}
		command.device().clearScreen();
	}

	/**
	 * Turns to the "state" given, or by "operation": "reset" to the natural position, "next" to
	 * the other one; keeps the "method".
	 */
	private static void rotate(Command command) {
		StubDevice device = command.device();
		String state = command.param("state");
		if (state == null) {
			String operation = command.required("operation");
			if (operation.equals("reset")) {
				state = naturalPosition(device);
			} else if (operation.equals("next")) {
				state = getPosition(device).equals(PORTRAIT) ? LANDSCAPE : PORTRAIT;
			} else {
				throw new CommandFailure("Unknown rotate operation " + operation);
			}
		}
		if (!state.equals(PORTRAIT) && !state.equals(LANDSCAPE)) {
			throw new CommandFailure("Unknown rotate state " + state);
		}
		if (command.param("method") != null) {
			device.getProperties().put("method", command.param("method"));
		}
		rotateTo(device, state);
	}

	/**
	 * Keeps the settings in the state as "setup.{name}"; a rotation state turns the device, an
	 * application pattern removes the applications it matches, and a persona file must be in the
	 * repository.
	 */
	private static void setup(Command command) {
		StubDevice device = command.device();
		if (command.param("repositoryFile") != null) {
			command.getCloud().getMedia(command.param("repositoryFile"));
		}
		String state = command.param("state", "");
		if (state.equals(PORTRAIT) || state.equals(LANDSCAPE)) {
			rotateTo(device, state);
		}
		String applications = command.param("application");
		if (applications != null) {
			device.getApplications().keySet().removeIf(name -> name.matches(applications));
		}
		for (Map.Entry<String, String> param : command.getParams().entrySet()) {
			if (!param.getKey().equals("handsetId")) {
				device.getState().put("setup." + param.getKey(), param.getValue());
			}
		}
	}

	/** @return the position, "portrait" or "landscape"; at first the natural one */
	private static String getPosition(StubDevice device) {
		return device.getProperties().computeIfAbsent("position", key -> naturalPosition(device));
	}

	/** @return the position of the catalogue's resolution, e.g. "portrait" for "1080x2220" */
	private static String naturalPosition(StubDevice device) {
		String[] resolution = device.getProperties().get("resolution").split("x");
		return (Integer.parseInt(resolution[0]) > Integer.parseInt(resolution[1])) ? LANDSCAPE : PORTRAIT;
	}

	/** Turns the device; the screen's width and height swap when the position changes. */
	private static void rotateTo(StubDevice device, String position) {
		Map<String, String> properties = device.getProperties();
		if (!getPosition(device).equals(position)) {
			String width = properties.get("resolutionWidth");
			properties.put("resolutionWidth", properties.get("resolutionHeight"));
			properties.put("resolutionHeight", width);
			properties.put("position", position);
		}
	}

	/**
	 * @param name a property's name in any case, underscores left out, e.g. "osversion"
	 * @return the property; "inuse" and "status" tell whether the device is open, "rotation" the
	 *         degrees from its natural position, "locked" whether its screen lock lasts; an unknown one fails
	 */
	private static String getProperty(StubDevice device, String name) {
		String key = name.toLowerCase().replace("_", "");
		if (key.equals("position")) {
			return getPosition(device);
		}
		if (key.equals("inuse")) {
			return Boolean.toString(device.isOpen());
		}
		if (key.equals("status")) {
			return device.isOpen() ? "In use" : "Available";
		}
		if (key.equals("rotation")) {
			return getPosition(device).equals(naturalPosition(device)) ? "0" : "90";
		}
		if (key.equals("locked")) {
			return Boolean.toString(System.currentTimeMillis() < Long.parseLong(device.getState().getOrDefault("screen.lockedUntil", "0")));
		}
		if (key.equals("manufacturer")) {
			key = "manufacture";
		}
		for (Map.Entry<String, String> property : device.getProperties().entrySet()) {
			if (property.getKey().toLowerCase().equals(key)) {
				return property.getValue();
			}
		}
		throw new CommandFailure("Unknown device property " + name);
	}

	/** Keeps the log lines since the debug logs started as a log attachment of the report. */
	private static void stopDebugLogs(Command command) {
		StubDevice device = command.device();
		String start = device.getState().remove("debugLogs");
		if (start == null) {
			throw new CommandFailure("Debug logs were not started on device " + device.getId());
		}
		List<String> log = device.getLog();
		byte[] content = String.join("\n", log.subList(Integer.parseInt(start), log.size())).getBytes(StandardCharsets.UTF_8);
		command.getExecution().getReport().addAttachment(device.getId(), "log", "logs", "log", content);
	}

	/** Installs the application file of the repository; a certificate, when given, must be there too. */
	private static void installApplication(Command command) {
		byte[] file = command.getCloud().getMedia(command.required("file"));
		if (command.param("certificate.file") != null) {
			command.getCloud().getMedia(command.param("certificate.file"));
		}
		command.device().installApplication(file);
	}

	/**
	 * Writes an image of the screen in its position, in the "format" asked for (jpg by default),
	 * to the repository "key" and keeps it as an image attachment of the report: a dark status bar
	 * over a white screen; the "viewport" scope leaves the status bar out.
	 */
	private static void screenshot(Command command) {
		StubDevice device = command.device();
		String format = command.param("format", "jpg");
		int width = Integer.parseInt(device.getProperties().get("resolutionWidth"));
		int height = Integer.parseInt(device.getProperties().get("resolutionHeight"));
		int statusBar = height / STATUS_BAR_SHARE;
		boolean viewport = "viewport".equals(command.param("scope"));
		BufferedImage image = new BufferedImage(width, viewport ? height - statusBar : height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		if (!viewport) {
			graphics.setColor(Color.DARK_GRAY);
			graphics.fillRect(0, 0, width, statusBar);
		}
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(image, format, out)) {
				throw new CommandFailure("Unknown image format " + format);
			}
		} catch (IOException ex) {
			throw new CommandFailure("Failed to write the screenshot: " + ex.getMessage());
		}
		command.getCloud().putMedia(command.required("key"), out.toByteArray());
		command.getExecution().getReport().addAttachment(device.getId(), "image", "images", format, out.toByteArray());
	}

	/**
	 * @return the device file, or for a folder all files under it as one zip archive; a missing
	 *         one fails
	 */
	private static byte[] getFile(StubDevice device, String path) {
		byte[] content = device.getFiles().get(path);
		if (content != null) {
			return content;
		}
		String folder = path.endsWith("/") ? path : path + "/";
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		device.getFiles().forEach((name, file) -> {
			if (name.startsWith(folder)) {
				files.put(name.substring(folder.length()), file);
			}
		});
		if (files.isEmpty()) {
			throw new CommandFailure("No file " + path + " on device " + device.getId());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				zip.putNextEntry(new ZipEntry(file.getKey()));
				zip.write(file.getValue());
			}
		} catch (IOException ex) {
			throw new CommandFailure("Failed to archive " + path + ": " + ex.getMessage());
		}
		return out.toByteArray();
	}
}
