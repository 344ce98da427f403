package com.zalvavel.stub.cloud;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command sent to an execution of the stand-in cloud: its name, its parameters and, once run, its answer values.
 */
public class Command {

	private final CloudStub _cloud;
	private final Execution _execution;
	private final String _namespace;
	private final String _subcommand;
	private final Map<String, String> _params;
	private final Map<String, String> _secureParams;
	private final Map<String, String> _answer = new LinkedHashMap<String, String>();

	Command(CloudStub cloud, Execution execution, String namespace, String subcommand, Map<String, String> params, Map<String, String> secureParams) {
		_cloud = cloud;
		_execution = execution;
		_namespace = namespace;
		_subcommand = subcommand;
		_params = params;
		_secureParams = secureParams;
	}

	/** @return the cloud that runs the command */
	public CloudStub getCloud() {
		return _cloud;
	}

	/** @return the execution the command runs in */
	public Execution getExecution() {
		return _execution;
	}

	/** @return whether the command is namespace and subcommand, e.g. is("handset", "open") */
	public boolean is(String namespace, String subcommand) {
		return _namespace.equals(namespace) && (subcommand == null ? _subcommand == null : subcommand.equals(_subcommand));
	}

	/** @return the namespace, e.g. "handset" */
	public String getNamespace() {
		return _namespace;
	}

	/** @return the subcommand, e.g. "open", or null */
	public String getSubcommand() {
		return _subcommand;
	}

	/** @return the full name, e.g. "handset open" */
	public String getName() {
		return (_subcommand == null) ? _namespace : _namespace + " " + _subcommand;
	}

	/** @return the parameter, a secure one included, or null */
	public String param(String name) {
		String value = _params.get(name);
		return (value == null) ? _secureParams.get(name) : value;
	}

	/** @return the parameter, or the default when it is missing */
	public String param(String name, String defaultValue) {
		String value = param(name);
		return (value == null) ? defaultValue : value;
	}

	/** @return the parameter; a missing one fails the command */
	public String required(String name) {
		String value = param(name);
		if (value == null) {
			throw new CommandFailure("Missing parameter '" + name + "' for " + getName());
		}
		return value;
	}

	/** @return the plain parameters */
	public Map<String, String> getParams() {
		return _params;
	}

	/** @return the secure parameters */
	public Map<String, String> getSecureParams() {
		return _secureParams;
	}

	/** @return the device named by "handsetId"; an unknown one fails the command */
	public StubDevice device() {
		return _cloud.getDevice(required("handsetId"));
	}

	/** Sets the value the command returns. */
	public void setReturnValue(String value) {
		_answer.put("returnValue", value);
	}

	/** Adds a value to the answer. */
	public void put(String name, String value) {
		_answer.put(name, value);
	}

	Map<String, String> getAnswer() {
		return _answer;
	}
}
