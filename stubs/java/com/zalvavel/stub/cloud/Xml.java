package com.zalvavel.stub.cloud;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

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
}
