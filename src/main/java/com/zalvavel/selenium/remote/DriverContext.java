package com.zalvavel.selenium.remote;

public enum DriverContext {
	
	WEBVIEW("WEBVIEW", true),
	NATIVE("NATIVE_APP", false),
	VISUAL("VISUAL", false);
	private String _name;
	private boolean _hasIndex;
	
	private DriverContext(String name, boolean hasIndex) {
		_name = name;
		_hasIndex = hasIndex;
	}
	
	@Override
	public String toString() {
		// Returns the context name such as "NATIVE_APP", not the constant name, and toEnum matches
		// against this string.
		return _name;
	}
	
	public boolean hasIndex() {
		return _hasIndex;
	}
	
	/**
	 * Matches by prefix in declaration order, so "NATIVE" resolves to NATIVE through "NATIVE_APP";
	 * an indexed context also matches its name followed by an index, such as "WEBVIEW_1".
	 * A null name or no match throws.
	 */
	public static DriverContext toEnum(String name) {
		if (name != null) {
			for (DriverContext context : values()) {
				if (context.toString().startsWith(name) || (context.hasIndex() && name.startsWith(context.toString()))) {
					return context;
				}
			}
		}
		throw new IllegalArgumentException("No DriverContext with name " + name + " found");
	}
}
