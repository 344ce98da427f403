package com.zalvavel.stub.cloud;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A web page the stand-in browser shows: the XHTML document loaded from its URL, laid out as one
 * line of fixed height across the screen width for each shown element that holds text or is a
 * control, in document order; the elements inside such an element share its line.
 */
public class WebPage implements Screen {

	/** The height of a line of the layout, in pixels. */
	public static final int LINE_HEIGHT = 40;

	private static final Set<String> CONTROLS = Set.of("input", "textarea", "select", "button", "img", "iframe", "frame");

	private final String _url;
	private final Document _document;
	private final int _width;
	private final Consumer<String> _navigator;
	private final long _loadStart;
	private final long _loadEnd;
	private final Map<Element, int[]> _lines = new HashMap<Element, int[]>();
	private final Map<Element, WebPage> _frames = new HashMap<Element, WebPage>();
	private int _lineCount;
	private Element _active;

	/**
	 * Loads the page.
	 * @param url a file: URL or one served on this machine
	 * @param width the screen width in pixels
	 * @param navigator loads a URL in the browser, for links and forms
	 */
	public WebPage(String url, int width, Consumer<String> navigator) {
		_url = url;
		_width = width;
		_navigator = navigator;
		_loadStart = System.currentTimeMillis();
		_document = Xml.parse(read(url));
		_loadEnd = System.currentTimeMillis();
		Element body = getBody();
		if (body != null) {
			layOut(body, false);
		}
	}

	private static byte[] read(String url) {
		try {
			URL location = new URL(url);
			String host = location.getHost();
			if (!location.getProtocol().equals("file") && !(location.getProtocol().startsWith("http") && (host.equals("localhost") || host.startsWith("127.")))) {
				throw new CommandFailure("The stand-in browser loads only file: URLs and pages served on this machine, not " + url);
			}
			try (InputStream in = location.openStream()) {
				return in.readAllBytes();
			}
		} catch (IOException ex) {
			throw new CommandFailure("Failed to load " + url + ": " + ex);
		}
	}

	private void layOut(Element element, boolean inLine) {
		if (!isShown(element)) {
			return;
		}
		boolean line = !inLine && (holdsText(element) || CONTROLS.contains(element.getTagName()));
		if (line) {
			_lineCount++;
		}
		if (line || inLine) {
			_lines.put(element, new int[] {0, (_lineCount - 1) * LINE_HEIGHT, _width, LINE_HEIGHT});
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				layOut((Element) child, line || inLine);
			}
		}
	}

	private static boolean holdsText(Element element) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE && !child.getNodeValue().isBlank()) {
				return true;
			}
		}
		return false;
	}

	/** @return whether the element itself is not hidden by an attribute or its style */
	private static boolean isShown(Element element) {
		return !element.hasAttribute("hidden") && !"hidden".equals(element.getAttribute("type"))
				&& !"none".equals(getStyle(element, "display")) && !"hidden".equals(getStyle(element, "visibility"));
	}

	/** @return the URL the page was loaded from */
	public String getUrl() {
		return _url;
	}

	@Override
	public Document getDocument() {
		return _document;
	}

	/** The element's line, or the lines its elements take; an element not shown takes none. */
	@Override
	public int[] getRect(Element element) {
		int[] line = _lines.get(element);
		if (line != null) {
			return line.clone();
		}
		int top = -1;
		int bottom = 0;
		NodeList inner = element.getElementsByTagName("*");
		for (int i = 0; i < inner.getLength(); i++) {
			int[] innerLine = _lines.get(inner.item(i));
			if (innerLine != null) {
				top = (top < 0) ? innerLine[1] : top;
				bottom = innerLine[1] + innerLine[3];
			}
		}
		return (top < 0) ? new int[] {0, 0, 0, 0} : new int[] {0, top, _width, bottom - top};
	}

	/**
	 * A link follows its href, a submit button submits its form, a check box or radio button is
	 * checked, an option is selected (alone, unless its select is "multiple").
	 */
	@Override
	public void click(Element element) {
		_active = element;
		String tag = element.getTagName();
		String type = element.getAttribute("type");
		if (element.hasAttribute("disabled")) {
			return;
		}
		if (tag.equals("a") && element.hasAttribute("href")) {
			_navigator.accept(resolve(element.getAttribute("href")));
		} else if (tag.equals("input") && type.equals("checkbox")) {
			if (element.hasAttribute("checked")) {
				element.removeAttribute("checked");
			} else {
				element.setAttribute("checked", "checked");
			}
		} else if (tag.equals("input") && type.equals("radio")) {
			for (Element radio : select("//input[@type='radio' and @name='" + element.getAttribute("name") + "']")) {
				radio.removeAttribute("checked");
			}
			element.setAttribute("checked", "checked");
		} else if ((tag.equals("input") && type.equals("submit")) || (tag.equals("button") && !type.equals("button"))) {
			submit(element);
		} else if (tag.equals("option")) {
			Element select = enclosing(element, "select");
			if (select != null && !select.hasAttribute("multiple")) {
				for (Element option : Xml.select(select, ".//option", null)) {
					option.removeAttribute("selected");
				}
			}
			element.setAttribute("selected", "selected");
		}
	}

	/** Loads the form's action with the names and values of its fields as query; a select's is its selected or first option's. */
	void submit(Element button) {
		Element form = enclosing(button, "form");
		if (form == null) {
			return;
		}
		StringBuilder query = new StringBuilder();
		NodeList fields = form.getElementsByTagName("*");
		for (int i = 0; i < fields.getLength(); i++) {
			Element field = (Element) fields.item(i);
			String type = field.getAttribute("type");
			boolean unchecked = (type.equals("checkbox") || type.equals("radio")) && !field.hasAttribute("checked");
			boolean otherButton = (type.equals("submit") || field.getTagName().equals("button")) && field != button;
			String value = field.getTagName().equals("select") ? optionValue(field) : getValue(field);
			if (field.hasAttribute("name") && !field.hasAttribute("disabled") && !unchecked && !otherButton && value != null
					&& field.getTagName().matches("input|textarea|button|select")) {
				query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(field.getAttribute("name"), StandardCharsets.UTF_8))
						.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
			}
		}
		String action = form.getAttribute("action");
		String target = action.isEmpty() ? _url.replaceFirst("\\?.*", "") : resolve(action);
		_navigator.accept(target + query);
	}

	/** @return the element itself or the nearest element around it with the tag, or null */
	private static Element enclosing(Element element, String tag) {
		Node node = element;
		while (node instanceof Element && !node.getNodeName().equals(tag)) {
			node = node.getParentNode();
		}
		return (node instanceof Element) ? (Element) node : null;
	}

	/** @return the value of the select's selected option, else of its first, or null when it has none */
	private static String optionValue(Element select) {
		List<Element> options = Xml.select(select, ".//option[@selected]", null);
		options = options.isEmpty() ? Xml.select(select, ".//option", null) : options;
		if (options.isEmpty()) {
			return null;
		}
		return options.get(0).hasAttribute("value") ? options.get(0).getAttribute("value") : getText(options.get(0));
	}

	/** Sets an input's value attribute or a text area's text. */
	@Override
	public void setValue(Element element, String value) {
		if (element.getTagName().equals("input")) {
			element.setAttribute("value", value);
		} else if (element.getTagName().equals("textarea")) {
			element.setTextContent(value);
		} else {
			throw new CommandFailure("The element <" + element.getTagName() + "> takes no text");
		}
		_active = element;
	}

	/** @return the element last clicked or set, else the body */
	public Element getActiveElement() {
		return (_active != null) ? _active : getBody();
	}

	/** @return the page a frame element shows, loaded from its src on first use */
	public WebPage getFrame(Element frame) {
		if (!frame.getTagName().equals("iframe") && !frame.getTagName().equals("frame")) {
			throw new CommandFailure("The element <" + frame.getTagName() + "> is no frame");
		}
		return _frames.computeIfAbsent(frame, element -> new WebPage(resolve(element.getAttribute("src")), _width, _navigator));
	}

	/** @return the elements the XPath expression selects, in document order */
	public List<Element> select(String xpath) {
		return Xml.select(_document, xpath, null);
	}

	/** @return a field's value: a text area's text, else the value attribute */
	public static String getValue(Element field) {
		return field.getTagName().equals("textarea") ? field.getTextContent() : field.getAttribute("value");
	}

	/** @return the element's text with its white space collapsed */
	public static String getText(Element element) {
		return element.getTextContent().trim().replaceAll("\\s+", " ");
	}

	/** @return whether the element is in the body and neither it nor an element around it is hidden */
	@Override
	public boolean isDisplayed(Element element) {
		Element body = getBody();
		for (Node node = element; node instanceof Element; node = node.getParentNode()) {
			if (!isShown((Element) node)) {
				return false;
			}
			if (node == body) {
				return true;
			}
		}
		return false;
	}

	/** @return the value of the property in the element's style attribute, or null */
	public static String getStyle(Element element, String property) {
		for (String declaration : element.getAttribute("style").split(";")) {
			String[] parts = declaration.split(":", 2);
			if (parts.length == 2 && parts[0].trim().equals(property)) {
				return parts[1].trim();
			}
		}
		return null;
	}

	/** @return the text of the title, or "" */
	public String getTitle() {
		List<Element> titles = select("/html/head/title");
		return titles.isEmpty() ? "" : getText(titles.get(0));
	}

	/** @return the document as markup */
	public String getSource() {
		return Xml.write(_document);
	}

	/**
	 * @param name a timing name, e.g. "pageloadtime" (milliseconds) or "navigationstart" (epoch milliseconds)
	 * @return the load's duration for "pageloadtime", its start for a name with "start", else its end
	 */
	public long getTiming(String name) {
		if (name.equals("pageloadtime")) {
			return _loadEnd - _loadStart;
		}
		return name.contains("start") ? _loadStart : _loadEnd;
	}

	private Element getBody() {
		List<Element> bodies = select("/html/body");
		return bodies.isEmpty() ? null : bodies.get(0);
	}

	private String resolve(String href) {
		try {
			return new URL(new URL(_url), href).toString();
		} catch (IOException ex) {
			throw new CommandFailure("Invalid link " + href + ": " + ex.getMessage());
		}
	}
}
