package com.zalvavel.httpclient;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.httpclient.utils.UrlUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends requests to the cloud. Every request is an HTTP POST to {@code <base>/services/<resource>}
 * whose query string holds the operation, the credentials and the parameters; a body carries only
 * uploaded content. An answer with an error code carries JSON {@code {"errorMessage": "..."}}.
 * The proxy is static and applies to every client in the process.
 */
public class HttpClient {

	private static final Logger _logger = LoggerFactory.getLogger(HttpClient.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String SERVICES = "/services/";

	/** Null until set: the connections then follow the JVM's proxy settings. */
	private static Proxy _proxy;

	private final String _baseUrl;
	private final Credentials _credentials;

	/**
	 * @param host a bare {@code host[:port]}, or an {@code http://} URL
	 * @param credentials the user and password sent with every request
	 */
	protected HttpClient(String host, Credentials credentials) {
		String baseUrl = host.startsWith("http") ? host : "http://" + host;
		_baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
		_credentials = credentials;
	}

	/**
	 * Sends every later request through the given proxy.
	 * @param proxy the proxy
	 */
	public static void setProxy(Proxy proxy) {
		_proxy = proxy;
	}

	/**
	 * Answers the proxy's request for credentials with the given ones.
	 * @param user the proxy user
	 * @param password the proxy password
	 */
	public static void setProxyCredentials(String user, String password) {
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				if (getRequestorType() == RequestorType.PROXY) {
					return new PasswordAuthentication(user, password.toCharArray());
				}
				return null;
			}
		});
	}

	/**
	 * Sends a GET request.
	 * @param url the address
	 * @return the status code and the body stream (the error stream for an error code)
	 * @throws IOException when no connection can be made
	 */
	public static InputStreamResponse sendRequest(URL url) throws IOException {
		HttpURLConnection connection = open(url);
		int code = connection.getResponseCode();
		InputStream stream = UrlUtils.isErrorCode(code) ? connection.getErrorStream() : connection.getInputStream();
		return new InputStreamResponse(code, stream);
	}

	/**
	 * Sends a request to a resource of the cloud and reads the whole answer.
	 * @param resource the path below the services, e.g. "executions/123"
	 * @param operation the operation
	 * @param params the parameters; null values are left out
	 * @param content the body to upload, or null
	 * @return the body of the answer
	 * @throws HttpClientException on a failed connection or an error code
	 */
	protected byte[] send(String resource, String operation, Map<String, String> params, byte[] content) throws HttpClientException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("operation", operation);
		query.put("user", _credentials.getUser());
		query.put("password", _credentials.getPassword());
		if (params != null) {
			query.putAll(params);
		}
		String address = _baseUrl + SERVICES + encodePath(resource) + "?" + toQuery(query);
		_logger.debug("Sending {} to {}", operation, resource);
		try {
			HttpURLConnection connection = open(new URL(address));
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				if (content != null) {
					out.write(content);
				}
			}
			int code = connection.getResponseCode();
			if (UrlUtils.isErrorCode(code)) {
				InputStream errorStream = connection.getErrorStream();
				byte[] error = (errorStream == null) ? new byte[0] : StreamUtils.read(errorStream);
				throw new HttpClientException("Failed to " + operation + " " + resource + " - code " + code + ": " + getErrorMessage(error));
			}
			return StreamUtils.read(connection.getInputStream());
		} catch (IOException ex) {
			throw new HttpClientException("Failed to " + operation + " " + resource + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Sends a request and reads the answer as JSON.
	 * @see #send(String, String, Map, byte[])
	 */
	protected JsonNode sendForJson(String resource, String operation, Map<String, String> params) throws HttpClientException {
		byte[] answer = send(resource, operation, params, null);
		try {
			return MAPPER.readTree(answer);
		} catch (IOException ex) {
			throw new HttpClientException("Failed to read the answer to " + operation + " " + resource, ex);
		}
	}

	/**
	 * Sends a request and reads the answer as a stream.
	 * @see #send(String, String, Map, byte[])
	 */
	protected InputStream sendForStream(String resource, String operation, Map<String, String> params) throws HttpClientException {
		return new ByteArrayInputStream(send(resource, operation, params, null));
	}

	/**
	 * Sends a request whose answer is JSON {@code {"status": "..."}}.
	 * @return the status
	 */
	protected String sendForStatus(String resource, String operation, Map<String, String> params, byte[] content) throws HttpClientException {
		byte[] answer = send(resource, operation, params, content);
		try {
			return MAPPER.readTree(answer).path("status").asText(null);
		} catch (IOException ex) {
			throw new HttpClientException("Failed to read the status of " + operation + " " + resource, ex);
		}
	}

	private static HttpURLConnection open(URL url) throws IOException {
		return (HttpURLConnection) ((_proxy == null) ? url.openConnection() : url.openConnection(_proxy));
	}

	private static String getErrorMessage(byte[] error) {
		try {
			return MAPPER.readTree(error).path("errorMessage").asText(new String(error, StandardCharsets.UTF_8));
		} catch (IOException ex) {
			return new String(error, StandardCharsets.UTF_8);
		}
	}

	private static String toQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() != null) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
			}
		}
		return query.toString();
	}

	/** Encodes each "/"-separated segment as UTF-8, a space as "%20". */
	private static String encodePath(String resource) {
		StringJoiner path = new StringJoiner("/");
		for (String segment : resource.split("/", -1)) {
			path.add(encode(segment).replace("+", "%20"));
		}
		return path.toString();
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
