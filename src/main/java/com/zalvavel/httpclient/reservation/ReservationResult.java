package com.zalvavel.httpclient.reservation;

/**
 * A reservation of a device as the cloud answers it.
 */
public class ReservationResult {

	private String _id;
	private String _resourceId;
	private String _reservedBy;
	private String _description;
	private long _startTime;
	private long _endTime;

	/**
	 * @param id the reservation id
	 * @param resourceId the reserved device
	 * @param reservedBy the user who reserved it
	 * @param description the description
	 * @param startTime the start, in epoch milliseconds
	 * @param endTime the end, in epoch milliseconds
	 */
	public ReservationResult(String id, String resourceId, String reservedBy, String description, long startTime, long endTime) {
		_id = id;
		_resourceId = resourceId;
		_reservedBy = reservedBy;
		_description = description;
		_startTime = startTime;
		_endTime = endTime;
	}

	/** @return the reservation id */
	public String getId() {
		return _id;
	}

	/** @return the reserved device */
	public String getResourceId() {
		return _resourceId;
	}

	/** @return the user who reserved it */
	public String getReservedBy() {
		return _reservedBy;
	}

	/** @return the description */
	public String getDescription() {
		return _description;
	}

	/** @return the start, in epoch milliseconds */
	public long getStartTime() {
		return _startTime;
	}

	/** @return the end, in epoch milliseconds */
	public long getEndTime() {
		return _endTime;
	}
}
