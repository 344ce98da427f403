/*
 * Holds cookie fields that Jackson fills from a JSON object through the setters, and main shows
 * the whole path: a JSON reply is read into a MobileCookie, then each field is copied into a
 * Selenium Cookie.Builder to build a Selenium Cookie. Because the fields are private and carry no
 * annotations, the JSON keys come from the accessor names: name, value, path, domain, expiry,
 * secure and httpOnly.
 */
package com.zalvavel.selenium;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.Date;

import org.openqa.selenium.Cookie;

/**
 * Representation of a cookie.
 */
class MobileCookie {
	
	private String _name;
	private String _value;
	private String _path;
	private String _domain;
	/**
	 * Boxed so that a reply without an expiry key leaves it null rather than zero; main checks for
	 * this before building a Date.
	 */
	private Long _expiry;
	private boolean _isSecure;
	private boolean _isHttpOnly;
	
	/**
	 * Jackson's reader creates the instance through this no-argument constructor before it calls
	 * the setters.
	 */
	public MobileCookie() {}

	public String getName() {
		return _name;
	}

	public void setName(final String name) {
		_name = name;
	}

	public String getValue() {
		return _value;
	}

	public void setValue(final String value) {
		_value = value;
	}

	public String getPath() {
		return _path;
	}

	public void setPath(final String path) {
		_path = path;
	}

	public String getDomain() {
		return _domain;
	}

	public void setDomain(final String domain) {
		_domain = domain;
	}

	public Long getExpiry() {
		return _expiry;
	}

	public void setExpiry(final Long expiry) {
		_expiry = expiry;
	}

	public boolean isSecure() {
		return _isSecure;
	}

	public void setSecure(final boolean isSecure) {
		_isSecure = isSecure;
	}

	public boolean isHttpOnly() {
		return _isHttpOnly;
	}

	public void setHttpOnly(final boolean isHttpOnly) {
		_isHttpOnly = isHttpOnly;
	}
	
	@Override
	public String toString() {
		return "MobileCookie [_name=" + _name + ", _value=" + _value + ", _path="
				+ _path + ", _domain=" + _domain + ", _expiry=" + _expiry
				+ ", _isSecure=" + _isSecure + ", _isHttpOnly=" + _isHttpOnly
				+ "]";
	}

	public static void main(final String[] args) throws JsonProcessingException, IOException {
		// The four backslashes in the Java literal become two in the JSON text, which Jackson
		// decodes to one, so the path read is a single backslash followed by abc.
		String response = "{\"name\":\"cookie1\",\"value\":\"12345\",\"path\":\"\\\\abc\",\"domain\":\"www.sample-site.example\",\"secure\":false,\"httpOnly\":true,\"expiry\":1445246728000}";
		final ObjectMapper mapper = new ObjectMapper();
		final ObjectReader reader = mapper.readerFor(MobileCookie.class);
		final MobileCookie mobileCookie = reader.readValue(response);
		System.out.println(mobileCookie);
		
		final Cookie.Builder builder = new Cookie.Builder(mobileCookie.getName(), mobileCookie.getValue());
		builder.path(mobileCookie.getPath());
		builder.domain(mobileCookie.getDomain());
		// Unboxing a null expiry would throw, so the builder gets no expiry date when the key is
		// missing; Date takes the value as milliseconds since the epoch.
		if (mobileCookie.getExpiry() != null) {
			builder.expiresOn(new Date(mobileCookie.getExpiry()));
		}
		builder.isSecure(mobileCookie.isSecure());
		builder.isHttpOnly(mobileCookie.isHttpOnly());
		final Cookie cookie = builder.build();
		System.out.println(cookie);
	}
}
