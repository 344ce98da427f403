package com.zalvavel.selenium.output;

/**
 * A reservation of a device, as the reservation queries give it back.
 */
public class MobileReservationInfo {

	private final String _id;

	private final String _resourceId;

	private final String _reservedBy;

	private final String _description;

	private final long _startTime;

	private final long _endTime;

	/**
	 * @param id the reservation id
	 * @param resourceId the id of the reserved device
	 * @param reservedBy the user who made the reservation
	 * @param description the description
	 * @param startTime the start, in epoch milliseconds
	 * @param endTime the end, in epoch milliseconds
	 */
	public MobileReservationInfo(String id, String resourceId, String reservedBy, String description,
			long startTime, long endTime) {
		this._id = id;
		this._resourceId = resourceId;
		this._reservedBy = reservedBy;
		this._description = description;
		this._startTime = startTime;
		this._endTime = endTime;
	}

	/**
	 * @return the reservation id
	 */
	public String getId() {
		return this._id;
	}

	/**
	 * @return the id of the reserved device
	 */
	public String getResourceId() {
		return this._resourceId;
	}

	/**
	 * @return the user who made the reservation
	 */
	public String getReservedBy() {
		return this._reservedBy;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this._description;
	}

	/**
	 * @return the start, in epoch milliseconds
	 */
	public long getStartTime() {
		return this._startTime;
	}

	/**
	 * @return the end, in epoch milliseconds
	 */
	public long getEndTime() {
		return this._endTime;
	}

	@Override
	public String toString() {
		return "Reservation " + this._id + " [resource: " + this._resourceId + ", reserved by: " + this._reservedBy
				+ ", description: " + this._description + ", start: " + this._startTime + ", end: " + this._endTime + "]";
	}
}
