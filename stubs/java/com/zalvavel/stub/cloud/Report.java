package com.zalvavel.stub.cloud;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The report of an execution on the stand-in cloud: every command run (secure parameters masked), comments, status
 * events and timers, and the attachments the execution produced. It renders as HTML, XML or PDF.
 */
public class Report {

	private static final String MASK = "****";

	private final String _key;
	private final Map<String, String> _startParams;
	private final List<String[]> _steps = new ArrayList<String[]>();
	private final List<Attachment> _attachments = new ArrayList<Attachment>();

	/**
	 * A file the execution produced, e.g. a screenshot of a device.
	 */
	public static class Attachment {
		final String _deviceId;
		final String _type;
		final String _container;
		final String _path;
		final byte[] _content;

		Attachment(String deviceId, String type, String container, String path, byte[] content) {
			_deviceId = deviceId;
			_type = type;
			_container = container;
			_path = path;
			_content = content;
		}
	}

	Report(String key, Map<String, String> startParams) {
		_key = key;
		_startParams = startParams;
	}

	/** @return the report key */
	public String getKey() {
		return _key;
	}

	/**
	 * Records a step of a kind, e.g. ("comment", "text").
	 */
	public synchronized void add(String kind, String text) {
		_steps.add(new String[] {kind, text});
	}

	/**
	 * Records a command with its parameters, secure ones masked, and its outcome.
	 */
	synchronized void addCommand(Command command, String outcome) {
		Map<String, String> shown = new TreeMap<String, String>(command.getParams());
		for (String name : command.getSecureParams().keySet()) {
			shown.put(name, MASK);
		}
		add("command", command.getName() + " " + shown + ": " + outcome);
	}

	/**
	 * Keeps a file the execution produced.
	 * @param deviceId the device it came from
	 * @param type the attachment type, e.g. "image" or "log"
	 * @param container the container, e.g. "images" or "logs"
	 * @param extension the file ending, e.g. "png"
	 * @param content the file
	 * @return the attachment's path
	 */
	public synchronized String addAttachment(String deviceId, String type, String container, String extension, byte[] content) {
		String path = container + "/" + deviceId + "/" + (_attachments.size() + 1) + "." + extension;
		_attachments.add(new Attachment(deviceId, type, container, path, content));
		add("attachment", path);
		return path;
	}

	/**
	 * @return the paths of the attachments of the device, type and container; null criteria match all
	 */
	public synchronized List<String> getAttachmentPaths(String deviceId, String type, String container) {
		List<String> paths = new ArrayList<String>();
		for (Attachment attachment : _attachments) {
			if (matches(deviceId, attachment._deviceId) && matches(type, attachment._type) && matches(container, attachment._container)) {
				paths.add(attachment._path);
			}
		}
		return paths;
	}

	/**
	 * @return the attachment at the path whose container is of the request type, or null
	 */
	public synchronized byte[] getAttachment(String path, String requestType) {
		for (Attachment attachment : _attachments) {
			if (attachment._path.equals(path) && attachment._type.toLowerCase().contains(requestType.toLowerCase())) {
				return attachment._content;
			}
		}
		return null;
	}

	/** @return the steps, each a kind and a text */
	public synchronized List<String[]> getSteps() {
		return new ArrayList<String[]>(_steps);
	}

	/**
	 * Renders the report.
	 * @param format "html", "xml" or "pdf"
	 * @return the document, or null for an unknown format
	 */
	public synchronized byte[] render(String format) {
		switch (format) {
		case "html":
			StringBuilder html = new StringBuilder("<html><head><title>Report " + _key + "</title></head><body><h1>" + escape(_startParams.toString()) + "</h1><table>");
			for (String[] step : _steps) {
				html.append("<tr><td>").append(step[0]).append("</td><td>").append(escape(step[1])).append("</td></tr>\n");
			}
			return html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
		case "xml":
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report key=\"" + _key + "\">\n");
			for (String[] step : _steps) {
				xml.append("<step kind=\"").append(step[0]).append("\">").append(escape(step[1])).append("</step>\n");
			}
			return xml.append("</report>\n").toString().getBytes(StandardCharsets.UTF_8);
		case "pdf":
			List<String> lines = new ArrayList<String>();
			lines.add("Report " + _key + " " + _startParams);
			for (String[] step : _steps) {
				lines.add(step[0] + ": " + step[1]);
			}
			return toPdf(lines);
		default:
			return null;
		}
	}

	private static boolean matches(String criterion, String value) {
		return criterion == null || criterion.equals(value);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Writes the lines as a one-page PDF in Helvetica: the catalog, the page tree, the page, the
	 * font and the content stream, then the cross-reference table.
	 */
	static byte[] toPdf(List<String> lines) {
		StringBuilder text = new StringBuilder("BT /F1 9 Tf 11 TL 36 806 Td\n");
		for (String line : lines) {
			String ascii = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
			text.append('(').append(ascii).append(") Tj T*\n");
		}
		text.append("ET");
		String[] objects = {
			"<< /Type /Catalog /Pages 2 0 R >>",
			"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
			"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
			"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
			"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", out.size()));
			write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
		}
		int start = out.size();
		write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		out.write(bytes, 0, bytes.length);
	}
}
