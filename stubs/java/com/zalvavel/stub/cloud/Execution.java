package com.zalvavel.stub.cloud;

import java.util.Map;

/**
 * An execution on the stand-in cloud: its id, its report and whether it plays or has ended.
 */
public class Execution {

	private final String _id;
	private final String _scriptName;
	private final Report _report;
	private final long _started = System.currentTimeMillis();
	private boolean _playing;
	private boolean _ended;

	Execution(String id, Map<String, String> startParams) {
		_id = id;
		_scriptName = startParams.get("scriptName");
		_report = new Report("report-" + id, startParams);
	}

	/** @return the execution id */
	public String getId() {
		return _id;
	}

	/** @return the script name it was started with */
	public String getScriptName() {
		return _scriptName;
	}

	/** @return its report */
	public Report getReport() {
		return _report;
	}

	/** @return when it started, in epoch milliseconds */
	public long getStarted() {
		return _started;
	}

	/** @return whether a play runs in it */
	public boolean isPlaying() {
		return _playing;
	}

	void setPlaying(boolean playing) {
		_playing = playing;
	}

	/** @return whether it has ended */
	public boolean isEnded() {
		return _ended;
	}

	void end() {
		_ended = true;
	}
}
