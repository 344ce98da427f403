package com.zalvavel.stub.cloud;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The native application commands of the stand-in cloud: "application" open, close, clean,
 * uninstall and info by the application's name or identifier, "activity" open and sync, the
 * "application.element" commands over what the screen shows, and the BACK key.
 * An open application is the device's screen: the elements of its file, whose attributes are
 * what element info reads (text, id, name, accessibilityId, x, y, width, height, displayed,
 * enabled, selected ...); its data, the texts set, stays until the application is cleaned.
 */
class NativeCommands implements CommandHandler {

	/** What the library reads as a property that has no value. */
	private static final String NULL_VALUE = "$NULL$";
	/** The element properties that have a value when the application file does not set them. */
	private static final Map<String, String> DEFAULTS = Map.of("displayed", "true", "enabled", "true", "selected", "false");
	/** The place properties, in the order of Screen.getRect. */
	private static final List<String> RECT = List.of("x", "y", "width", "height");
	/** The XPath of each locator kind but xpath itself, over the locator's value $value. */
	private static final Map<String, String> LOCATORS = Map.of(
			"id", ".//*[@id=$value]",
			"name", ".//*[@name=$value]",
			"className", ".//*[name()=$value]",
			"tagName", ".//*[name()=$value]",
			"linkText", ".//*[@text=$value]",
			"partialLinkText", ".//*[contains(@text, $value)]",
			"accessibilityId", ".//*[@accessibilityId=$value]");

	/** Each opened application as it was installed, which clean restores. */
	private final Map<Document, Document> _originals = new IdentityHashMap<Document, Document>();

	@Override
	public boolean handle(Command command) {
		switch (command.getName()) {
		case "application open":
			Document application = application(command);
			show(command.device(), application, application.getDocumentElement().getAttribute("activity"));
			break;
		case "application close":
			hide(command.device(), application(command));
			break;
		case "application clean":
			Document cleaned = application(command);
			Document original = _originals.remove(cleaned);
			if (original != null) {
				cleaned.replaceChild(cleaned.importNode(original.getDocumentElement(), true), cleaned.getDocumentElement());
			}
			break;
		case "application uninstall":
			Document uninstalled = application(command);
			hide(command.device(), uninstalled);
			_originals.remove(uninstalled);
			command.device().getApplications().remove(uninstalled.getDocumentElement().getAttribute("name"));
			break;
		case "application info":
			command.setReturnValue(applicationProperty(command, command.required("property")));
			break;
		case "activity open":
			show(command.device(), command.device().getApplication(command.required("package")), command.required("activity"));
			break;
		case "activity sync":
			sync(command);
			break;
		case "application.element find":
			Screen shown = command.device().getScreen();
			List<String> entries = new ArrayList<String>();
			if (shown != null) {
				Node context = (command.param("root") == null) ? shown.getDocument() : element(command, command.required("root.by"), command.param("root"));
				for (Element found : locate(context, command.required("by"), command.required("value"))) {
					entries.add("by=xpath;value=" + Xml.getPath(found));
				}
			}
			command.setReturnValue(String.join(",", entries));
			break;
		case "application.element click":
			Element clicked = element(command);
			command.device().getScreen().click(clicked);
			break;
		case "application.element set":
			Element field = element(command);
			String text = "append".equals(command.param("edit")) ? field.getAttribute("text") + command.required("text") : command.required("text");
			command.device().getScreen().setValue(field, text);
			break;
		case "application.element info":
			Element element = element(command);
			command.setReturnValue(elementProperty(command.device().getScreen(), element, command.required("property")));
			break;
		case "presskey":
			// The BACK key of the native navigation leaves the shown application.
			if (!"BACK".equals(command.param("keySequence"))) {
				return false;
			}
			if (command.device().getScreen() instanceof ApplicationScreen) {
				hide(command.device(), command.device().getScreen().getDocument());
			}
			break;
		default:
			return false;
		}
		return true;
	}

	/** @return the installed application the command names by "name" or "identifier" */
	private static Document application(Command command) {
		String name = command.param("name");
		return command.device().getApplication((name == null) ? command.required("identifier") : name);
	}

	/** Makes the application the device's screen, with its package and activity the current ones. */
	private void show(StubDevice device, Document application, String activity) {
		_originals.putIfAbsent(application, (Document) application.cloneNode(true));
		device.setScreen(new ApplicationScreen(device, application));
		device.getProperties().put("currentPackage", application.getDocumentElement().getAttribute("identifier"));
		device.getProperties().put("currentActivity", activity);
	}

	/** Closes the application if the screen shows it. */
	private static void hide(StubDevice device, Document application) {
		if (device.getScreen() != null && device.getScreen().getDocument() == application) {
			device.clearScreen();
		}
	}

	/** Fails unless the package and activity the command names, either may be left out, are the current ones. */
	private static void sync(Command command) {
		Map<String, String> properties = command.device().getProperties();
		String applicationPackage = command.param("package");
		String activity = command.param("activity");
		if ((applicationPackage != null && !applicationPackage.equals(properties.get("currentPackage")))
				|| (activity != null && !activity.equals(properties.get("currentActivity")))) {
			throw new CommandFailure("Activity " + activity + " of package " + applicationPackage + " is not shown on device " + command.device().getId());
		}
	}

	/** @return the screen's source, XML-escaped, or an attribute of its root, e.g. "version" */
	private static String applicationProperty(Command command, String property) {
		Screen screen = command.device().getScreen();
		if (screen == null) {
			throw new CommandFailure("No application is open on device " + command.device().getId());
		}
		Element root = screen.getDocument().getDocumentElement();
		if (property.equals("source")) {
			return StringEscapeUtils.escapeXml10(Xml.write(screen.getDocument()));
		}
		if (!root.hasAttribute(property)) {
			throw new CommandFailure("The application has no property " + property);
		}
		return root.getAttribute(property);
	}

	/** @return the element's property: its place, its class (the tag), or its attribute */
	private static String elementProperty(Screen screen, Element element, String property) {
		if (RECT.contains(property)) {
			return Integer.toString(screen.getRect(element)[RECT.indexOf(property)]);
		}
		if (property.equals("class")) {
			return element.getTagName();
		}
		return element.hasAttribute(property) ? element.getAttribute(property) : DEFAULTS.getOrDefault(property, NULL_VALUE);
	}

	/** @return the first element the command's "by" and "value" find on the screen; none fails the command */
	private static Element element(Command command) {
		return element(command, command.required("by"), command.required("value"));
	}

	/** @return the first element the locator finds on the screen; none fails the command */
	private static Element element(Command command, String by, String value) {
		Screen screen = command.device().getScreen();
		List<Element> elements = (screen == null) ? List.of() : locate(screen.getDocument(), by, value);
		if (elements.isEmpty()) {
			throw new CommandFailure("Native element not found by " + by + " '" + value + "'");
		}
		return elements.get(0);
	}

	/** @return the elements the locator finds from the context node */
	private static List<Element> locate(Node context, String by, String value) {
		String expression = by.equals("xpath") ? value : LOCATORS.get(by);
		if (expression == null) {
			throw new CommandFailure("The stand-in cloud does not locate native elements by " + by);
		}
		return Xml.select(context, expression, value);
	}

	/**
	 * An open application's screen: the elements of its file, placed by their x, y, width and
	 * height attributes. A click is written to the device's log; a value is the element's text.
	 */
	static class ApplicationScreen implements Screen {

		private final StubDevice _device;
		private final Document _document;

		ApplicationScreen(StubDevice device, Document document) {
			_device = device;
			_document = document;
		}

		@Override
		public Document getDocument() {
			return _document;
		}

		@Override
		public int[] getRect(Element element) {
			int[] rect = new int[RECT.size()];
			for (int i = 0; i < rect.length; i++) {
				String value = element.getAttribute(RECT.get(i));
				rect[i] = value.isEmpty() ? 0 : Integer.parseInt(value);
			}
			return rect;
		}

		@Override
		public boolean isDisplayed(Element element) {
			return !"false".equals(element.getAttribute("displayed"));
		}

		@Override
		public void click(Element element) {
			_device.log("click " + Xml.getPath(element));
		}

		@Override
		public void setValue(Element element, String value) {
			element.setAttribute("text", value);
		}
	}
}
