package com.zalvavel.stub.cloud;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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

	/**
	 * @param context the node the expression starts from
	 * @param expression an XPath expression
	 * @param value the value of every variable in the expression, or null when it has none
	 * @return the elements the expression selects; an invalid expression fails the command
	 */
	public static List<Element> select(Node context, String expression, String value) {
		XPath xpath = XPathFactory.newInstance().newXPath();
		if (value != null) {
			xpath.setXPathVariableResolver(name -> value);
		}
		List<Element> elements = new ArrayList<Element>();
		try {
			NodeList nodes = (NodeList) xpath.evaluate(expression, context, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i) instanceof Element) {
					elements.add((Element) nodes.item(i));
				}
			}
		} catch (XPathExpressionException ex) {
			throw new CommandFailure("Invalid XPath " + expression + ": " + ex.getMessage());
		}
		return elements;
	}
}
