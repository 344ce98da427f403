package com.zalvavel.stub.cloud;

/**
 * A command of the stand-in cloud that failed: its reason and the description the client reads.
 */
public class CommandFailure extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String _reason;

	/**
	 * @param reason the failure reason, e.g. "ValidationFailure"
	 * @param description what went wrong
	 */
	public CommandFailure(String reason, String description) {
		super(description);
		_reason = reason;
	}

	/**
	 * @param description what went wrong; the reason is "Error"
	 */
	public CommandFailure(String description) {
		this("Error", description);
	}

	/** @return the failure reason */
	public String getReason() {
		return _reason;
	}
}
