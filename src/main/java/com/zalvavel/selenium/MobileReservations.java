/*
 * Manages reservations for one device through the server connector: creating, updating, deleting
 * and querying them. Calls that need resource ids build a one-element list holding the device's
 * id, so creation and listing only ever target the bound device. Update, delete and
 * single-reservation lookup reject a null reservation id before anything reaches the connector.
 * Update and delete then pass the returned status through the inherited status check. Responses
 * are routed back to the device for interpretation.
 */
package com.zalvavel.selenium;

import com.zalvavel.httpclient.reservation.ReservationResult;
import com.zalvavel.selenium.api.IMobileReservations;
import com.zalvavel.selenium.output.MobileCommandOutputUtils;
import com.zalvavel.selenium.output.MobileReservationInfo;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handles mobile device reservations information.
 */
public class MobileReservations extends MobileEntity implements IMobileReservations {
	
	/**
	 * The device whose id is the sole resource id in creation and listing requests, and which
	 * interprets responses for this entity.
	 */
	private MobileDevice _device;
	
	MobileReservations(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
		this._device = device;
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileReservations#createReservation(long, long)
	 */
	public String createReservation(long startTime, long endTime) {
		
		List<String> resourceIds = this.getResourceIds();
		// Only the first returned id is used, so if the server returns several ids for the
		// one-device request, the rest are dropped.
		List<String> reservationIds = this._serverConnector.createReservations(resourceIds, startTime, endTime, null);
		if (reservationIds != null && !reservationIds.isEmpty()) {
			String reservationId = reservationIds.get(0);
			return reservationId;
		}
		// Reached when the connector returns null or an empty list. The device's string form goes
		// into the message to show which device failed.
		throw new RuntimeException("Response for creating reservation on device " + this._device + " has no reservation ids");
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileReservations#updateReservation(java.lang.String, java.lang.Long, java.lang.Long)
	 */
	public void updateReservation(String reservationId, Long startTime,	Long endTime) {
		this.assertParamNotNull("reservationId", reservationId);
		
		// Null start or end times are handed to the connector unchanged.
		String status = this._serverConnector.updateReservation(reservationId, startTime, endTime, null);
		this.assertStatus(status, "update reservation");
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileReservations#deleteReservation(java.lang.String)
	 */
	public void deleteReservation(String reservationId) {
		this.assertParamNotNull("reservationId", reservationId);
		
		String status = this._serverConnector.deleteReservation(reservationId);
		this.assertStatus(status, "delete reservation");
	}
	
	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileReservations#getReservationInfo(java.lang.String)
	 */
	public MobileReservationInfo getReservationInfo(String reservationId) {
		this.assertParamNotNull("reservationId", reservationId);
		
		ReservationResult result = this._serverConnector.reservationInfo(reservationId);
		MobileReservationInfo reservation = this.createMobileReservationInfo(result); 
		return reservation;
	}

	/* (non-Javadoc)
	 * @see com.zalvavel.selenium.api.IMobileReservations#getReservationsInfo(java.lang.Long, java.lang.Long)
	 */
	public List<MobileReservationInfo> getReservationsInfo(Long startTime, Long endTime) {
		// Results are converted one by one and kept in the order the connector returns them.
		List<MobileReservationInfo> reservations = new LinkedList<MobileReservationInfo>();
		
		List<String> resourceIds = this.getResourceIds();
		List<ReservationResult> results = this._serverConnector.listReservations(resourceIds, startTime, endTime);
		for (ReservationResult result : results) {
			MobileReservationInfo reservation = this.createMobileReservationInfo(result);
			reservations.add(reservation);
		}
		return reservations;
	}

	private MobileReservationInfo createMobileReservationInfo(ReservationResult result) {
		MobileReservationInfo reservation = MobileCommandOutputUtils.createMobileReservationInfo(result);
		return reservation;
	}

	@Override
	protected String processResponse(String fullCommandName,
			Map<String, String> responseValues) {
		// Delegates to the device, so this entity reads responses the same way the device itself
		// does.
		return this._device.processResponse(fullCommandName, responseValues);
	}

	/**
	 * Builds a new list on each call holding only the device id; for example, device id "A1" gives
	 * ["A1"].
	 */
	private List<String> getResourceIds() {
		List<String> deviceIds = new ArrayList<String>();
		deviceIds.add(this._device.getDeviceId());
		return deviceIds;
	}
}
