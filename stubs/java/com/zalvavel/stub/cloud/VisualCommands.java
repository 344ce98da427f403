/*
 * Answers the visual commands from the document of the device's screen rather than from a picture
 * of it. An image matches when the part of an element's src attribute (or, without one, its image
 * attribute) after the last slash or colon equals that part of the content, and its grade is
 * always a fixed 100. A text grade is 100 times the content's length over the element's own text
 * length, not a recognition score: "Login" found in "Login here" gives 100 * 5 / 10 = 50.
 */
package com.zalvavel.stub.cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The visual commands of the stand-in cloud: they read what the device's screen shows (the open
 * page or application). Text and images are found in the elements that hold them, the field of
 * an edit is the one beside its label, and a visual relation looks in its direction from the
 * element found before. Each find answers the element's region in "region.*", its centre in
 * "point.*" and a "grade".
 */
class VisualCommands implements CommandHandler {

	private static final String REFERENCE = "visual.reference";

	@Override
	public boolean handle(Command command) {
		String name = command.getName();
		switch (name) {
		case "screen text":
			StringBuilder text = new StringBuilder();
			Screen shown = screen(command);
			for (Element element : visibleElements(shown)) {
				String own = ownText(element);
				if (!own.isEmpty() && inRegion(shown.getRect(element), command)) {
					text.append(text.length() > 0 ? "\n" : "").append(own);
				}
			}
			command.setReturnValue(text.toString());
			return true;
		case "text find":
		case "image find":
			command.setReturnValue(Boolean.toString(find(command, "content", name.startsWith("image")) != null));
			return true;
		case "text select":
		case "image select":
			screen(command).click(found(command, "content", name.startsWith("image")));
			return true;
		case "edit-text set":
		case "edit-image set":
			screen(command).setValue(field(command, name.startsWith("edit-image")), command.required("text"));
			return true;
		case "edit-text get":
		case "edit-image get":
			Element field = field(command, name.startsWith("edit-image"));
			String value = field.hasAttribute("text") ? field.getAttribute("text") : field.getTextContent().trim();
			command.setReturnValue(field.hasAttribute("value") ? field.getAttribute("value") : value);
			return true;
		default:
			return false;
		}
	}

	private static Screen screen(Command command) {
		Screen screen = command.device().getScreen();
		if (screen == null) {
			throw new CommandFailure("Device " + command.device().getId() + " shows no page or application");
		}
		return screen;
	}

	private static Element found(Command command, String parameter, boolean image) {
		Element element = find(command, parameter, image);
		if (element == null) {
			throw new CommandFailure("'" + command.required(parameter) + "' is not on the screen of device " + command.device().getId());
		}
		return element;
	}

	/** The field beside a label: the nearest field in the label direction, or the next one after it. */
	private static Element field(Command command, boolean image) {
		Screen screen = screen(command);
		Element label = found(command, "label", image);
		int[] labelRect = screen.getRect(label);
		String direction = command.param("label.direction");
		Element nearest = null;
		boolean after = false;
		for (Element element : visibleElements(screen)) {
			after |= element == label;
			if (isField(element) && ((direction == null) ? after : lies(screen.getRect(element), labelRect, direction, command.param("label.inline")))
					&& (nearest == null || distance(screen.getRect(element), labelRect) < distance(screen.getRect(nearest), labelRect))) {
				nearest = element;
			}
		}
		if (nearest == null) {
			throw new CommandFailure("No field beside '" + command.required("label") + "' on the screen of device " + command.device().getId());
		}
		return nearest;
	}

	/**
	 * Finds the visible element holding the text, or naming the image file, within the screen
	 * region: with a visual relation the nearest in its direction, else the first in screen order;
	 * answers its analysis values.
	 */
	private static Element find(Command command, String parameter, boolean image) {
		Screen screen = screen(command);
		String content = command.required(parameter);
		String imageName = image ? fileName(content) : null;
		if (image) {
			command.getCloud().getMedia(content);
		}
		String direction = command.param("relation.direction");
		String reference = command.device().getState().get(REFERENCE);
		int[] referenceRect = (direction == null || reference == null) ? null : parseRect(reference);
		Element best = null;
		for (Element element : visibleElements(screen)) {
			int[] rect = screen.getRect(element);
			boolean matches = image ? imageName.equals(fileName(element.getAttribute(element.hasAttribute("src") ? "src" : "image")))
					: matchesText(ownText(element), content, command);
			if (matches && inRegion(rect, command) && (referenceRect == null || lies(rect, referenceRect, direction, command.param("relation.inline")))
					&& (best == null || (referenceRect != null && distance(rect, referenceRect) < distance(screen.getRect(best), referenceRect)))) {
				best = element;
			}
		}
		if (best != null) {
			int[] rect = screen.getRect(best);
			command.device().getState().put(REFERENCE, rect[0] + "," + rect[1] + "," + rect[2] + "," + rect[3]);
			command.put("region.left", Integer.toString(rect[0]));
			command.put("region.top", Integer.toString(rect[1]));
			command.put("region.width", Integer.toString(rect[2]));
			command.put("region.height", Integer.toString(rect[3]));
			command.put("point.x", Integer.toString(rect[0] + rect[2] / 2));
			command.put("point.y", Integer.toString(rect[1] + rect[3] / 2));
			command.put("grade", image ? "100" : Integer.toString(100 * content.length() / Math.max(1, ownText(best).length())));
		}
		return best;
	}

	/** The text-match options: "match.mode" (contains, the default, equals, startswith, endswith), "match.case", "match.spaces". */
	private static boolean matchesText(String text, String content, Command command) {
		if (!"sensitive".equals(command.param("match.case"))) {
			text = text.toLowerCase(Locale.ROOT);
			content = content.toLowerCase(Locale.ROOT);
		}
		if ("ignore".equals(command.param("match.spaces"))) {
			text = text.replaceAll("\\s", "");
			content = content.replaceAll("\\s", "");
		}
		switch (command.param("match.mode", "contains")) {
		case "equals":
		case "exact":
			return text.equals(content);
		case "startswith":
			return text.startsWith(content);
		case "endswith":
			return text.endsWith(content);
		default:
			return !content.isEmpty() && text.contains(content);
		}
	}

	/** Whether the rectangle lies in the direction ("right", "left-above", "inside", ...) of the reference. */
	private static boolean lies(int[] rect, int[] reference, String direction, String inline) {
		boolean result = true;
		for (String part : direction.split("-")) {
			switch (part) {
			case "right":
				result &= rect[0] >= reference[0] + reference[2];
				break;
			case "left":
				result &= rect[0] + rect[2] <= reference[0];
				break;
			case "above":
				result &= rect[1] + rect[3] <= reference[1];
				break;
			case "below":
				result &= rect[1] >= reference[1] + reference[3];
				break;
			default:
				result &= rect[0] >= reference[0] && rect[1] >= reference[1] && rect[0] + rect[2] <= reference[0] + reference[2]
						&& rect[1] + rect[3] <= reference[1] + reference[3];
			}
		}
		if ("horizontal".equals(inline)) {
			result &= rect[1] < reference[1] + reference[3] && reference[1] < rect[1] + rect[3];
		} else if ("vertical".equals(inline)) {
			result &= rect[0] < reference[0] + reference[2] && reference[0] < rect[0] + rect[2];
		}
		return result;
	}

	private static boolean inRegion(int[] rect, Command command) {
		int left = Integer.parseInt(command.param("screen.left", "0"));
		int top = Integer.parseInt(command.param("screen.top", "0"));
		return rect[0] >= left && rect[1] >= top && rect[0] + rect[2] <= left + Integer.parseInt(command.param("screen.width", Integer.toString(Integer.MAX_VALUE - left)))
				&& rect[1] + rect[3] <= top + Integer.parseInt(command.param("screen.height", Integer.toString(Integer.MAX_VALUE - top)));
	}

	private static long distance(int[] rect, int[] reference) {
		long dx = (rect[0] + rect[2] / 2) - (reference[0] + reference[2] / 2);
		long dy = (rect[1] + rect[3] / 2) - (reference[1] + reference[3] / 2);
		return dx * dx + dy * dy;
	}

	private static int[] parseRect(String rect) {
		String[] parts = rect.split(",");
		return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3])};
	}

	private static boolean isField(Element element) {
		String tag = element.getTagName().toLowerCase(Locale.ROOT);
		return tag.equals("input") || tag.equals("textarea") || tag.contains("edit") || tag.contains("field");
	}

	private static String fileName(String path) {
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
	}

	/** The text of the element itself, without its children's; an application element's "text" attribute. */
	private static String ownText(Element element) {
		StringBuilder text = new StringBuilder();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(child.getNodeValue());
			}
		}
		String own = text.toString().trim().replaceAll("\\s+", " ");
		return own.isEmpty() ? element.getAttribute("text") : own;
	}

	/** The elements a person sees, in document order. */
	static List<Element> visibleElements(Screen screen) {
		List<Element> elements = new ArrayList<Element>();
		NodeList all = screen.getDocument().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element element = (Element) all.item(i);
			if (screen.isDisplayed(element)) {
				elements.add(element);
			}
		}
		return elements;
	}
}
