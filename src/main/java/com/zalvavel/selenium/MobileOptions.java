/*
 * Implements driver options for a mobile application. Cookie add, delete and read operations are
 * sent to the server as commands. Timeouts, report, scrolling, visual, DOM and native option
 * objects are created once here and returned as they are. Every command takes its parameters,
 * execution id and device id from the owning application, which also processes the responses.
 * Cookie reads come back as JSON and are turned into Selenium Cookie objects through MobileCookie
 * with Jackson.
 */
package com.zalvavel.selenium;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.zalvavel.selenium.api.IMobileOptions;
import com.zalvavel.selenium.api.IMobileTimeouts;
import com.zalvavel.selenium.options.MobileDOMOptions;
import com.zalvavel.selenium.options.MobileNativeOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.MobileReportOptions;
import com.zalvavel.selenium.options.MobileScrollingOptions;
import com.zalvavel.selenium.options.MobileVisualOptions;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.openqa.selenium.Cookie;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.logging.Logs;

public class MobileOptions extends MobileEntity implements IMobileOptions {

	private IMobileTimeouts _timeouts;
	private MobileReportOptions _reportOptions;
	private MobileScrollingOptions _scrollingOptions;
	private MobileVisualOptions _visualOptions;
	private MobileDOMOptions _domOptions;
	private MobileNativeOptions _nativeOptions;
	private MobileApplication _mobileApplication;

	MobileOptions(IMobileServerConnector serverConnector, MobileApplication mobileApplication) {
		super(serverConnector);
		_mobileApplication = mobileApplication;
		init();
	}
	
	/**
	 * The visual options receive the same scrolling options instance that scrollingOptions()
	 * returns.
	 */
	private void init() {
		_timeouts = new MobileTimeouts();
		_reportOptions = new MobileReportOptions();
		_scrollingOptions = new MobileScrollingOptions();
		_visualOptions = new MobileVisualOptions(_scrollingOptions);
		_domOptions = new MobileDOMOptions();
		_nativeOptions = new MobileNativeOptions();
	}

	@Override
	public void addCookie(Cookie cookie) {
		// Name and value are required and are checked before any command parameters are built.
		assertParamNotNull("cookie", cookie);
		assertParamNotNull("name", cookie.getName());
		assertParamNotNull("value", cookie.getValue());
		Map<String, String> params = getDeviceCommandParameters();
		addCookieParameters(cookie, params);
		executeCommand(getExecutionId(), "cookie", "add", params, "add cookie '" + cookie + "' for device " + getDeviceId());
	}



	@Override
	public void deleteAllCookies() {
		Map<String, String> params = getDeviceCommandParameters();
		executeCommand(getExecutionId(), "cookies", "delete", params, "delete all cookies for device " + getDeviceId());
	}




	@Override
	public void deleteCookie(Cookie cookie) {
		assertParamNotNull("cookie", cookie);
		// Deleting by object uses only the cookie's name, so path and domain are not sent.
		deleteCookieNamed(cookie.getName());
	}



	@Override
	public void deleteCookieNamed(String name) {
		assertParamNotNull("name", name);
		Map<String, String> params = getDeviceCommandParameters();
		MobileOptionsUtils.addStringCommandParameter("name", name, params);
		executeCommand(getExecutionId(), "cookie", "delete", params, "delete cookie '" + name + "' for device " + getDeviceId());
	}




	@Override
	public Cookie getCookieNamed(String name) {
		assertParamNotNull("name", name);
		try{
			Map<String, String> params = getDeviceCommandParameters();
			MobileOptionsUtils.addStringCommandParameter("name", name, params);
			// If the command returns null, processCookieResponse returns null and so does this
			// method.
			String response = executeCommand(getExecutionId(), "cookie", "get", params, "get cookie '" + name + "' for device " + getDeviceId());
			Cookie cookie = processCookieResponse(response);
			return cookie;
		} catch(IOException ex){
			throw new RuntimeException("Failed to get cookie '" + name + "' for device " + getDeviceId(), ex);
		}
	}




	@Override
	public Set<Cookie> getCookies() {
		try{
			Map<String, String> params = getDeviceCommandParameters();
			String response = executeCommand(getExecutionId(), "cookies", "get", params, "get cookies for device " + getDeviceId());
			Set<Cookie> cookies = processCookiesResponse(response);
			return cookies;
		} catch(IOException ex){
			throw new RuntimeException("Failed to get cookies for device " + getDeviceId(), ex);
		}
	}
	
	/**
	 * The response is read as a JSON array into a set of maps. Each map is written back to JSON
	 * and parsed by processCookieResponse, so single-cookie and multi-cookie responses share one
	 * conversion path.
	 */
	private Set<Cookie> processCookiesResponse(String response) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		ObjectReader reader = mapper.readerFor(Set.class);
		Set<Map<String, String>> cookieSet = reader.readValue(response);
		Set<Cookie> cookies = new HashSet<Cookie>();
		for (Map<String, String> cookieMap : cookieSet) {
			String cookieJson = mapper.writeValueAsString(cookieMap);
			Cookie cookie = processCookieResponse(cookieJson);
			cookies.add(cookie);
		}
		return cookies;
	}
	
	/**
	 * Maps the server's JSON fields onto a Cookie.Builder. The expiry is optional, and when
	 * present it is taken as milliseconds since the epoch for java.util.Date.
	 */
	private Cookie processCookieResponse(String response) throws IOException{
		Cookie cookie = null;
		if (response != null){
			ObjectMapper mapper = new ObjectMapper();
			ObjectReader reader = mapper.readerFor(MobileCookie.class);
			MobileCookie mobileCookie = reader.readValue(response);
			Cookie.Builder builder = new Cookie.Builder(mobileCookie.getName(), mobileCookie.getValue());
			builder.path(mobileCookie.getPath());
			builder.domain(mobileCookie.getDomain());
			if (mobileCookie.getExpiry() != null){
				builder.expiresOn(new Date(mobileCookie.getExpiry()));
			}
			builder.isSecure(mobileCookie.isSecure());
			builder.isHttpOnly(mobileCookie.isHttpOnly());
			cookie = builder.build();
		}
		return cookie;
	}

	@Override
	public WebDriver.ImeHandler ime() {
		// Always throws, because no IME handler exists here.
		throw new UnsupportedOperationException("Get Ime handler operation is not supported.");
	}

	@Override
	public Logs logs() {
		// Logs come from the application rather than from a command sent here.
		return _mobileApplication.logs();
	}

	@Override
	public WebDriver.Timeouts timeouts() {
		return _timeouts;
	}

	@Override
	public MobileReportOptions reportOptions() {
		return _reportOptions;
	}

	@Override
	public MobileScrollingOptions scrollingOptions() {
		return _scrollingOptions;
	}

	@Override
	public MobileVisualOptions visualOptions() {
		return _visualOptions;
	}

	@Override
	public MobileDOMOptions domOptions() {
		return _domOptions;
	}

	@Override
	public MobileNativeOptions nativeOptions() {
		return _nativeOptions;
	}

	IMobileTimeouts getMobileTimeouts(){
		return _timeouts;
	}
	
	@Override
	public WebDriver.Window window() {
		// Each call creates a new MobileWindow bound to the application's current device.
		return new MobileWindow(_mobileApplication.getDevice());
	}
	
	private void addCookieParameters(Cookie cookie, Map<String, String> params) {
		MobileOptionsUtils.addStringCommandParameter("name", cookie.getName(), params);
		MobileOptionsUtils.addStringCommandParameter("value", cookie.getValue(), params);
		MobileOptionsUtils.addStringCommandParameter("path", cookie.getPath(), params);
		MobileOptionsUtils.addStringCommandParameter("domain", cookie.getDomain(), params);
		MobileOptionsUtils.addDateCommandParameter("expiry", cookie.getExpiry(), params);
		// Each flag is passed with a pair of words for its true and false states.
		MobileOptionsUtils.addBooleanCommandParameter("secure", cookie.isSecure(), "secure", "notSecure", params);
		MobileOptionsUtils.addBooleanCommandParameter("httpOnly", cookie.isHttpOnly(), "httpOnly", "notHttpOnly", params);
	}
	
	private Map<String, String> getDeviceCommandParameters(){
		return _mobileApplication.getDeviceCommandParameters();
	}
	
	private String getExecutionId(){
		return _mobileApplication.getExecutionId();
	}
	
	private String getDeviceId(){
		return _mobileApplication.getDeviceId();
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		return _mobileApplication.processResponse(fullCommandName, responseValues);
	}

	@Override
	public void setTimeouts(IMobileTimeouts timeouts) {
		// Replaces the object returned by both timeouts() and getMobileTimeouts(), and nothing
		// here checks for null.
		_timeouts = timeouts;
	}

}
