package com.zalvavel.httpclient.execution;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.HttpClient;
import com.zalvavel.httpclient.HttpClientException;
import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.RequestType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts, plays, stops and ends executions, runs their commands and fetches their reports.
 * Executions live under "executions", reports under "reports/{reportKey}". A command's parameters
 * go as "param.{name}", its secure ones as "securedParam.{name}"; its answer is a JSON object of
 * texts, read by {@link ScriptExecutionStatusParameter}.
 */
public class ExecutionsHttpClient extends HttpClient {

	private static final String EXECUTIONS = "executions";
	private static final String REPORTS = "reports/";

	/**
	 * @param host a bare {@code host[:port]}, or an {@code http://} URL
	 * @param credentials the user and password
	 */
	public ExecutionsHttpClient(String host, Credentials credentials) {
		super(host, credentials);
	}

	/**
	 * Runs a command of an execution.
	 * @return the answer's values
	 * @throws HttpClientException when the request fails
	 */
	public Map<String, String> executeCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams) throws HttpClientException {
		return execute("command", executionId, namespace, command, params, secureParams);
	}

	/**
	 * Runs a command of an execution whose answer carries data, such as a page source.
	 * @return the answer's values
	 * @throws HttpClientException when the request fails
	 */
	public Map<String, String> executeDataCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams) throws HttpClientException {
		return execute("dataCommand", executionId, namespace, command, params, secureParams);
	}

	/**
	 * Starts play inside an execution that exists.
	 * @throws HttpClientException when the request fails
	 */
	public ScriptExecutionResult startPlay(String executionId, StartExecutionParameters startParams) throws HttpClientException {
		return toResult(sendForJson(EXECUTIONS + "/" + executionId, "play", startParams.asParameters()));
	}

	/**
	 * Starts a new execution.
	 * @throws HttpClientException when the request fails
	 */
	public ScriptExecutionResult startExecution(StartExecutionParameters startParams) throws HttpClientException {
		return toResult(sendForJson(EXECUTIONS, "start", startParams.asParameters()));
	}

	/**
	 * Stops the play of an execution.
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String stopPlay(String executionId) throws HttpClientException {
		return sendForStatus(EXECUTIONS + "/" + executionId, "stop", null, null);
	}

	/**
	 * Ends an execution.
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String endExecution(String executionId) throws HttpClientException {
		return sendForStatus(EXECUTIONS + "/" + executionId, "end", null, null);
	}

	/**
	 * Downloads a report in the given format.
	 * @throws HttpClientException when the request fails
	 */
	public InputStream downloadReport(String reportKey, MediaType mediaType) throws HttpClientException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("format", mediaType.getFormat());
		return sendForStream(REPORTS + reportKey, "download", params);
	}

	/**
	 * Lists the attachments of a report by device, type and container.
	 * @throws HttpClientException when the request fails
	 */
	public List<String> getReportAttachmentPaths(String reportKey, String deviceId, String type, String containerName) throws HttpClientException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("type", type);
		params.put("containerName", containerName);
		List<String> paths = new ArrayList<String>();
		for (JsonNode path : sendForJson(REPORTS + reportKey, "attachments", params)) {
			paths.add(path.asText());
		}
		return paths;
	}

	/**
	 * Downloads an attachment of a report.
	 * @throws HttpClientException when the request fails
	 */
	public InputStream downloadReportAttachment(String reportKey, String attachmentPath, RequestType requestType) throws HttpClientException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("path", attachmentPath);
		params.put("type", requestType.getOperation());
		return sendForStream(REPORTS + reportKey, "attachment", params);
	}

	private Map<String, String> execute(String operation, String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams) throws HttpClientException {
		Map<String, String> request = new LinkedHashMap<String, String>();
		request.put("command", namespace);
		request.put("subcommand", command);
		putAll("param.", params, request);
		putAll("securedParam.", secureParams, request);
		JsonNode answer = sendForJson(EXECUTIONS + "/" + executionId, operation, request);
		Map<String, String> values = new HashMap<String, String>();
		Iterator<Map.Entry<String, JsonNode>> fields = answer.fields();
		while (fields.hasNext()) {
			Map.Entry<String, JsonNode> field = fields.next();
			values.put(field.getKey(), field.getValue().isNull() ? null : field.getValue().asText());
		}
		return values;
	}

	private static void putAll(String prefix, Map<String, String> params, Map<String, String> request) {
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				request.put(prefix + param.getKey(), param.getValue());
			}
		}
	}

	private static ScriptExecutionResult toResult(JsonNode answer) {
		return new ScriptExecutionResult(text(answer, "executionId"), text(answer, "reportKey"), text(answer, "singleTestReportUrl"),
				text(answer, "testGridReportUrl"), text(answer, "reportPdfUrl"));
	}

	private static String text(JsonNode node, String field) {
		return node.path(field).asText(null);
	}
}
