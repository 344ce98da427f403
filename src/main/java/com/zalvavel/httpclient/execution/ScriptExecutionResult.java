package com.zalvavel.httpclient.execution;

/**
 * What the cloud answers when an execution or a play starts.
 */
public class ScriptExecutionResult {

	private String _executionId;
	private String _reportKey;
	private String _singleTestReportUrl;
	private String _testGridReportUrl;
	private String _reportPdfUrl;

	/**
	 * @param executionId the execution id
	 * @param reportKey the key of the execution's report
	 * @param singleTestReportUrl the address of the report
	 * @param testGridReportUrl the address of the report in the test grid
	 * @param reportPdfUrl the address of the report as PDF
	 */
	public ScriptExecutionResult(String executionId, String reportKey, String singleTestReportUrl, String testGridReportUrl, String reportPdfUrl) {
		_executionId = executionId;
		_reportKey = reportKey;
		_singleTestReportUrl = singleTestReportUrl;
		_testGridReportUrl = testGridReportUrl;
		_reportPdfUrl = reportPdfUrl;
	}

	/** @return the execution id */
	public String getExecutionId() {
		return _executionId;
	}

	/** @return the key of the execution's report */
	public String getReportKey() {
		return _reportKey;
	}

	/** @return the address of the report */
	public String getSingleTestReportUrl() {
		return _singleTestReportUrl;
	}

	/** @return the address of the report in the test grid */
	public String getTestGridReportUrl() {
		return _testGridReportUrl;
	}

	/** @return the address of the report as PDF */
	public String getReportPdfUrl() {
		return _reportPdfUrl;
	}
}
