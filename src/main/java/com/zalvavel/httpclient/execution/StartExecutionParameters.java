package com.zalvavel.httpclient.execution;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters that start an execution or a play.
 */
public class StartExecutionParameters {

	private String _scriptName;
	private String _entityType;
	private Boolean _report;
	private Boolean _video;
	private String _visibility;
	private long _executionTimeout;
	private Map<String, String> _runtimeProperties;

	/** @param scriptName the script name the report shows */
	public void setScriptName(String scriptName) {
		_scriptName = scriptName;
	}

	/** @param entityType the kind of client that runs the execution */
	public void setEntityType(String entityType) {
		_entityType = entityType;
	}

	/** @param report whether a report is made, null for the cloud's default */
	public void setReport(Boolean report) {
		_report = report;
	}

	/** @param video whether a video is recorded, null for the cloud's default */
	public void setVideo(Boolean video) {
		_video = video;
	}

	/** @param visibility who may see the report */
	public void setVisibility(String visibility) {
		_visibility = visibility;
	}

	/** @param executionTimeout the execution's time limit, 0 for the cloud's default */
	public void setExecutionTimeout(long executionTimeout) {
		_executionTimeout = executionTimeout;
	}

	/** @param runtimeProperties the "runtime." properties */
	public void setRuntimeProperties(Map<String, String> runtimeProperties) {
		_runtimeProperties = runtimeProperties;
	}

	/**
	 * @return the parameters as request values; unset ones are left out
	 */
	Map<String, String> asParameters() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("scriptName", _scriptName);
		params.put("entityType", _entityType);
		params.put("outputReport", (_report == null) ? null : _report.toString());
		params.put("outputVideo", (_video == null) ? null : _video.toString());
		params.put("outputVisibility", _visibility);
		params.put("executionTimeout", (_executionTimeout == 0) ? null : Long.toString(_executionTimeout));
		if (_runtimeProperties != null) {
			params.putAll(_runtimeProperties);
		}
		return params;
	}

	@Override
	public String toString() {
		return asParameters().toString();
	}
}
