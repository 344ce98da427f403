package com.zalvavel.stub.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A device of the stand-in cloud: its properties from the catalogue, the state commands change,
 * its files, installed applications, log and what its screen shows.
 */
public class StubDevice {

	private final String _id;
	private final Map<String, String> _properties;
	private final Map<String, String> _state = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> _files = new LinkedHashMap<String, byte[]>();
	private final Map<String, Document> _applications = new LinkedHashMap<String, Document>();
	private final List<String> _log = new ArrayList<String>();
	private Screen _screen;
	private boolean _open;

	StubDevice(Map<String, String> properties) {
		_id = properties.get("deviceId");
		_properties = new LinkedHashMap<String, String>(properties);
	}

	/** @return the device id */
	public String getId() {
		return _id;
	}

	/** @return the properties, e.g. "model"; commands may change them, e.g. "position" */
	public Map<String, String> getProperties() {
		return _properties;
	}

	/** @return settings that commands store, e.g. "timezone" */
	public Map<String, String> getState() {
		return _state;
	}

	/** @return the files on the device by path */
	public Map<String, byte[]> getFiles() {
		return _files;
	}

	/**
	 * Installs an application file: an XML document whose root's "name" and "identifier"
	 * attributes name the application and whose elements are its screen.
	 * @return the application's name
	 */
	public String installApplication(byte[] file) {
		Document application = Xml.parse(file);
		String name = application.getDocumentElement().getAttribute("name");
		if (name.isEmpty()) {
			throw new CommandFailure("The application file names no application");
		}
		_applications.put(name, application);
		return name;
	}

	/** @return the installed applications by name */
	public Map<String, Document> getApplications() {
		return _applications;
	}

	/**
	 * @param nameOrIdentifier the application's name or identifier
	 * @return the installed application's document; one that is not installed fails the command
	 */
	public Document getApplication(String nameOrIdentifier) {
		for (Document application : _applications.values()) {
			Element root = application.getDocumentElement();
			if (root.getAttribute("name").equals(nameOrIdentifier) || root.getAttribute("identifier").equals(nameOrIdentifier)) {
				return application;
			}
		}
		throw new CommandFailure("Application " + nameOrIdentifier + " is not installed on device " + _id);
	}

	/** @return the log, oldest line first */
	public synchronized List<String> getLog() {
		return new ArrayList<String>(_log);
	}

	/** Adds a line to the log. */
	public synchronized void log(String line) {
		_log.add(line);
	}

	/** @return what the screen shows, or null */
	public Screen getScreen() {
		return _screen;
	}

	/** @param screen what the screen shows now */
	public void setScreen(Screen screen) {
		_screen = screen;
	}

	/** Leaves what the screen shows: no application is current then. */
	void clearScreen() {
		_screen = null;
		_properties.remove("currentPackage");
		_properties.remove("currentActivity");
	}

	/** @return whether the device is open */
	public boolean isOpen() {
		return _open;
	}

	/** @param open whether the device is open */
	public void setOpen(boolean open) {
		_open = open;
	}
}
