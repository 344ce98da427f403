package com.zalvavel.stub.cloud;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses the XML documents the stand-in works on: web pages (XHTML) and application files.
 */
public class Xml {

	private Xml() {
	}

	/**
	 * @param content the document
	 * @return the parsed document; content that is no XML fails the command
	 */
	public static Document parse(byte[] content) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
		} catch (Exception ex) {
			throw new CommandFailure("The content is no XML document: " + ex.getMessage());
		}
	}

	/**
	 * @param document the document
	 * @return the document as markup, without an XML declaration
	 */
	public static String write(Document document) {
		try {
			StringWriter source = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(source));
			return source.toString();
		} catch (Exception ex) {
			throw new CommandFailure("The document cannot be written: " + ex.getMessage());
		}
	}

	/** @return the element's absolute XPath, e.g. /html[1]/body[1]/div[2] */
	public static String getPath(Element element) {
		StringBuilder path = new StringBuilder();
		for (Node node = element; node instanceof Element; node = node.getParentNode()) {
			int index = 1;
			for (Node sibling = node.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
				if (sibling.getNodeName().equals(node.getNodeName())) {
					index++;
				}
			}
			path.insert(0, "/" + node.getNodeName() + "[" + index + "]");
		}
		return path.toString();
	}
}
