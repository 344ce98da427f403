package com.zalvavel.stub.cloud;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The browser commands of the stand-in cloud: each device has a browser with a page, a history
 * and cookies. Elements are answered as "by=xpath;value=" and their absolute XPath.
 */
class BrowserCommands implements CommandHandler {

	/** The failure reason of a command on an element the page no longer holds. */
	static final String STALE_REASON = "HandsetStaleElementReferenceError";

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final Pattern CSS_COMPOUND = Pattern.compile("([\\w-]*|\\*)((?:[#.][\\w-]+|\\[[\\w-]+(?:=[^\\]]*)?\\])*)");
	private static final Pattern CSS_PART = Pattern.compile("#([\\w-]+)|\\.([\\w-]+)|\\[([\\w-]+)(?:=['\"]?([^'\"\\]]*)['\"]?)?\\]");

	private final Map<String, Browser> _browsers = new HashMap<String, Browser>();

	/**
	 * The browser of a device: whether it is open, the page it shows, its history and cookies.
	 */
	private static class Browser {
		boolean _open;
		WebPage _page;
		final List<String> _history = new ArrayList<String>();
		int _index = -1;
		final Map<String, ObjectNode> _cookies = new LinkedHashMap<String, ObjectNode>();

		/** Loads the URL as the shown page, as a new history entry when record is set. */
		void show(StubDevice device, String url, boolean record) {
			WebPage page = new WebPage(url, Integer.parseInt(device.getProperties().get("resolutionWidth")), target -> show(device, target, true));
			if (record) {
				_history.subList(_index + 1, _history.size()).clear();
				_history.add(url);
				_index++;
			}
			_page = page;
			_open = true;
			device.setScreen(page);
		}

		/** @return the shown page; none fails the command */
		WebPage page() {
			if (!_open || _page == null) {
				throw new CommandFailure("The browser shows no page");
			}
			return _page;
		}
	}

	@Override
	public boolean handle(Command command) {
		if (!command.getNamespace().matches("browser|webpage(\\..*)?|cookies?")) {
			return false;
		}
		StubDevice device = command.device();
		Browser browser = _browsers.computeIfAbsent(device.getId(), id -> new Browser());
		switch (command.getName()) {
		case "browser goto":
			browser.show(device, command.required("url"), true);
			break;
		case "browser navigate":
			navigate(device, browser, command.required("target"));
			break;
		case "browser open":
			browser._open = true;
			break;
		case "browser close":
			if (browser._page != null && device.getScreen() == browser._page) {
				device.setScreen(null);
			}
			browser._open = false;
			browser._page = null;
			browser._history.clear();
			browser._index = -1;
			break;
		case "browser clean":
			browser._cookies.clear();
			browser._history.clear();
			if (browser._page != null) {
				browser._history.add(browser._page.getUrl());
			}
			browser._index = browser._history.size() - 1;
			break;
		case "browser sync":
			browser.page();
			break;
		case "cookie add":
			ObjectNode cookie = MAPPER.createObjectNode();
			cookie.put("name", command.required("name"));
			cookie.put("value", command.required("value"));
			cookie.put("path", command.param("path"));
			cookie.put("domain", command.param("domain"));
			if (command.param("expiry") != null) {
				cookie.put("expiry", Long.parseLong(command.param("expiry")));
			}
			cookie.put("secure", "secure".equals(command.param("secure")));
			cookie.put("httpOnly", "httpOnly".equals(command.param("httpOnly")));
			browser._cookies.put(command.required("name"), cookie);
			break;
		case "cookie get":
			ObjectNode named = browser._cookies.get(command.required("name"));
			command.setReturnValue((named == null) ? null : named.toString());
			break;
		case "cookie delete":
			browser._cookies.remove(command.required("name"));
			break;
		case "cookies get":
			command.setReturnValue(MAPPER.createArrayNode().addAll(browser._cookies.values()).toString());
			break;
		case "cookies delete":
			browser._cookies.clear();
			break;
		case "webpage info":
			command.setReturnValue(pageInfo(device, scoped(command, browser), command.required("property"), command));
			break;
		case "webpage execute":
			String script = command.param("script");
			if (script == null) {
				script = new String(command.getCloud().getMedia(command.required("repositoryFile")), StandardCharsets.UTF_8);
			}
			command.setReturnValue(execute(scoped(command, browser), script, command.param("args", "[]")));
			break;
		case "webpage activeElement":
			if (browser._page == null) {
				return false;
			}
			command.setReturnValue(entry(scoped(command, browser).getActiveElement()));
			break;
		case "webpage.frame switchTo":
			switchFrame(command, scoped(command, browser));
			break;
		case "webpage.element find":
			WebPage page = scoped(command, browser);
			Element root = (command.param("root") == null) ? null : element(page, command.required("root.by"), command.param("root"));
			List<String> entries = new ArrayList<String>();
			for (Element found : locate(page, command.required("by"), command.required("value"))) {
				if (root == null || isInside(found, root)) {
					entries.add(entry(found));
				}
			}
			command.setReturnValue(String.join(",", entries));
			break;
		case "webpage.element info":
			WebPage shown = scoped(command, browser);
			command.setReturnValue(elementInfo(shown, element(shown, command), command.required("property")));
			break;
		case "webpage.element info.css":
			String style = WebPage.getStyle(element(scoped(command, browser), command), command.required("property"));
			command.setReturnValue((style == null) ? "" : style);
			break;
		case "webpage.element set":
			WebPage edited = scoped(command, browser);
			Element field = element(edited, command);
			String text = command.param("text", "");
			edited.setValue(field, "append".equals(command.param("edit")) ? WebPage.getValue(field) + text : text);
			break;
		case "webpage.element click":
			WebPage clicked = scoped(command, browser);
			clicked.click(element(clicked, command));
			break;
		default:
			return false;
		}
		return true;
	}

	private static void navigate(StubDevice device, Browser browser, String target) {
		browser.page();
		if (target.equals("back") && browser._index > 0) {
			browser._index--;
		} else if (target.equals("forward") && browser._index < browser._history.size() - 1) {
			browser._index++;
		} else if (!target.matches("back|forward|refresh")) {
			throw new CommandFailure("Unknown navigation target " + target);
		}
		browser.show(device, browser._history.get(browser._index), false);
	}

	/** @return the page of the innermost frame the "scope.N" parameters name, else the shown page */
	private static WebPage scoped(Command command, Browser browser) {
		WebPage page = browser.page();
		for (int i = 1; command.param("scope." + i) != null; i++) {
			List<Element> frames = page.select(command.param("scope." + i));
			if (frames.isEmpty()) {
				throw new CommandFailure("The frame " + command.param("scope." + i) + " is not on the page");
			}
			page = page.getFrame(frames.get(0));
		}
		return page;
	}

	/** Answers the scopes with the frame the locator names added. */
	private static void switchFrame(Command command, WebPage page) {
		List<Element> frames = locate(page, command.required("by"), command.required("value"));
		if (frames.isEmpty()) {
			throw new CommandFailure("No frame matches " + command.required("value"));
		}
		page.getFrame(frames.get(0));
		int count = 1;
		for (; command.param("scope." + count) != null; count++) {
			command.put("scope." + count, command.param("scope." + count));
		}
		command.put("scope." + count, Xml.getPath(frames.get(0)));
		command.put("scopes", Integer.toString(count));
	}

	private static String pageInfo(StubDevice device, WebPage page, String property, Command command) {
		switch (property) {
		case "docUrl":
			return page.getUrl();
		case "docTitle":
			return page.getTitle();
		case "innerHTML":
		case "outerHTML":
			return StringEscapeUtils.escapeXml10(page.getSource());
		case "userAgent":
			Map<String, String> properties = device.getProperties();
			// The user agent is put together from the device's os, osVersion and model properties,
			// whereas a real browser reports its own user-agent string.
			return "Mozilla/5.0 (" + properties.get("os") + " " + properties.get("osVersion") + "; " + properties.get("model") + ") Mobile";
		case "performance":
			return Long.toString(page.getTiming(command.required("performance")));
		default:
			throw new CommandFailure("Unknown page property " + property);
		}
	}

	private static String elementInfo(WebPage page, Element element, String property) {
		int[] rect = page.getRect(element);
		switch (property) {
		case "text":
			return WebPage.getText(element);
		case "htmlTag":
			return element.getTagName();
		case "x":
			return Integer.toString(rect[0]);
		case "y":
			return Integer.toString(rect[1]);
		case "width":
			return Integer.toString(rect[2]);
		case "height":
			return Integer.toString(rect[3]);
		case "displayed":
			return Boolean.toString(page.isDisplayed(element));
		case "disabled":
		case "readonly":
			return Boolean.toString(element.hasAttribute(property));
		case "selected":
			return Boolean.toString(element.hasAttribute("checked") || element.hasAttribute("selected"));
		case "value":
			return (element.getTagName().equals("textarea") || element.hasAttribute("value")) ? WebPage.getValue(element) : "$NULL$";
		default:
			return element.hasAttribute(property) ? element.getAttribute(property) : "$NULL$";
		}
	}

	/**
	 * Runs the script as a function body in a JavaScript engine with the arguments and a small
	 * document (title and URL).
	 * @return the script's value as JSON, or null for none
	 */
	private static String execute(WebPage page, String script, String args) {
		try (Context context = Context.enter()) {
			Scriptable scope = context.initSafeStandardObjects();
			ObjectNode document = MAPPER.createObjectNode().put("title", page.getTitle()).put("URL", page.getUrl());
			ScriptableObject.putProperty(scope, "__document", document.toString());
			ScriptableObject.putProperty(scope, "__args", args);
			// Unlike a WebDriver browser, which runs the script in the page with its whole DOM,
			// this stub gives the script only a plain document object with title and URL, so any
			// DOM call such as document.getElementById throws and fails the command.
			Object result = context.evaluateString(scope, "var document = JSON.parse(__document);\n"
					+ "JSON.stringify((function() {\n" + script + "\n}).apply(null, JSON.parse(__args)));", "script", 0, null);
			return (result instanceof CharSequence) ? result.toString() : null;
		} catch (RhinoException ex) {
			throw new CommandFailure("The script failed: " + ex.details());
		}
	}

	/** @return the elements the locator finds on the page */
	private static List<Element> locate(WebPage page, String by, String value) {
		switch (by) {
		case "xpath":
			return page.select(value);
		case "id":
			return page.select("//*[@id=" + literal(value) + "]");
		case "name":
			return page.select("//*[@name=" + literal(value) + "]");
		case "className":
			return page.select("//*" + classTest(value));
		case "linkText":
			return page.select("//a[normalize-space(.)=" + literal(value.trim()) + "]");
		case "partialLinkText":
			return page.select("//a[contains(normalize-space(.), " + literal(value) + ")]");
		case "tagName":
			return page.select("//" + value);
		case "cssSelector":
			return page.select(cssToXPath(value));
		default:
			throw new CommandFailure("The DOM driver does not find elements by " + by);
		}
	}

	/** @return the XPath of a plain CSS selector: tag, #id, .class, [attr] and [attr=value] joined by descendant spaces */
	static String cssToXPath(String css) {
		// Only tag, #id, .class and attribute tests joined by spaces are converted here; child or
		// sibling combinators and pseudo-classes, which a browser's CSS engine accepts, fail the
		// command with "Unsupported CSS selector".
		StringBuilder xpath = new StringBuilder();
		for (String compound : css.trim().split("\\s+")) {
			Matcher matcher = CSS_COMPOUND.matcher(compound);
			if (compound.isEmpty() || !matcher.matches()) {
				throw new CommandFailure("Unsupported CSS selector " + css);
			}
			xpath.append("//").append(matcher.group(1).isEmpty() ? "*" : matcher.group(1));
			Matcher part = CSS_PART.matcher(matcher.group(2));
			while (part.find()) {
				if (part.group(1) != null) {
					xpath.append("[@id=").append(literal(part.group(1))).append(']');
				} else if (part.group(2) != null) {
					xpath.append(classTest(part.group(2)));
				} else if (part.group(4) == null) {
					xpath.append("[@").append(part.group(3)).append(']');
				} else {
					xpath.append("[@").append(part.group(3)).append('=').append(literal(part.group(4))).append(']');
				}
			}
		}
		return xpath.toString();
	}

	private static String classTest(String className) {
		return "[contains(concat(' ', normalize-space(@class), ' '), " + literal(" " + className + " ") + ")]";
	}

	private static String literal(String value) {
		return value.contains("'") ? "\"" + value + "\"" : "'" + value + "'";
	}

	/** @return the element the command's locator names; none fails as a stale element */
	private static Element element(WebPage page, Command command) {
		return element(page, command.required("by"), command.required("value"));
	}

	private static Element element(WebPage page, String by, String value) {
		List<Element> elements = locate(page, by, value);
		if (elements.isEmpty()) {
			throw new CommandFailure(STALE_REASON, "The page no longer holds the element " + value);
		}
		return elements.get(0);
	}

	private static boolean isInside(Node node, Element root) {
		for (Node parent = node.getParentNode(); parent != null; parent = parent.getParentNode()) {
			if (parent == root) {
				return true;
			}
		}
		return false;
	}

	private static String entry(Element element) {
		return "by=xpath;value=" + Xml.getPath(element);
	}
}
