package com.zalvavel.httpclient.execution;

import com.zalvavel.httpclient.IParameter;

/**
 * The values of a command's answer that tell how it ended.
 */
public enum ScriptExecutionStatusParameter implements IParameter {
	REASON("reason"), FLOW_END_CODE("flowEndCode"), DESCRIPTION("description"), RETURN_VALUE("returnValue");

	private final String _name;

	ScriptExecutionStatusParameter(String name) {
		_name = name;
	}

	@Override
	public String asUrlParameter() {
		return _name;
	}
}
