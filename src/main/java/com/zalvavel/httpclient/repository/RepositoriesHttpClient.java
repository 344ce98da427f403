package com.zalvavel.httpclient.repository;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.HttpClient;
import com.zalvavel.httpclient.HttpClientException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads, downloads and deletes repository items under "repositories/{repository}/{key}".
 */
public class RepositoriesHttpClient extends HttpClient {

	private static final String REPOSITORIES = "repositories/";

	/**
	 * @param host a bare {@code host[:port]}, or an {@code http://} URL
	 * @param credentials the user and password
	 */
	public RepositoriesHttpClient(String host, Credentials credentials) {
		super(host, credentials);
	}

	/**
	 * Uploads content to an item.
	 * @param resource the repository and key, e.g. "media/PRIVATE:app.apk"
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String upload(String resource, byte[] content) throws HttpClientException {
		return sendForStatus(REPOSITORIES + resource, "upload", null, content);
	}

	/**
	 * Deletes an item.
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String delete(String resource, boolean force) throws HttpClientException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("force", Boolean.toString(force));
		return sendForStatus(REPOSITORIES + resource, "delete", params, null);
	}

	/**
	 * Downloads an item.
	 * @throws HttpClientException when the request fails
	 */
	public InputStream download(String resource) throws HttpClientException {
		return sendForStream(REPOSITORIES + resource, "download", null);
	}
}
