package com.zalvavel.httpclient.reservation;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.HttpClient;
import com.zalvavel.httpclient.HttpClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates, updates, deletes and reads device reservations under "reservations". Times are epoch
 * milliseconds; resource ids travel as one comma-separated list.
 */
public class ReservationsHttpClient extends HttpClient {

	private static final String RESERVATIONS = "reservations";

	/**
	 * @param host a bare {@code host[:port]}, or an {@code http://} URL
	 * @param credentials the user and password
	 */
	public ReservationsHttpClient(String host, Credentials credentials) {
		super(host, credentials);
	}

	/**
	 * Reserves the devices for a time.
	 * @return the ids of the new reservations
	 * @throws HttpClientException when the request fails
	 */
	public List<String> createReservations(List<String> resourceIds, long startTime, long endTime, String description) throws HttpClientException {
		Map<String, String> params = getTimeParameters(startTime, endTime, description);
		params.put("resourceIds", String.join(",", resourceIds));
		List<String> ids = new ArrayList<String>();
		for (JsonNode id : sendForJson(RESERVATIONS, "create", params).path("reservationIds")) {
			ids.add(id.asText());
		}
		return ids;
	}

	/**
	 * Changes a reservation; null values stay as they are.
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String updateReservation(String reservationId, Long startTime, Long endTime, String description) throws HttpClientException {
		return sendForStatus(RESERVATIONS + "/" + reservationId, "update", getTimeParameters(startTime, endTime, description), null);
	}

	/**
	 * Deletes a reservation.
	 * @return the status
	 * @throws HttpClientException when the request fails
	 */
	public String deleteReservation(String reservationId) throws HttpClientException {
		return sendForStatus(RESERVATIONS + "/" + reservationId, "delete", null, null);
	}

	/**
	 * Reads a reservation.
	 * @throws HttpClientException when the request fails
	 */
	public ReservationResult reservationInfo(String reservationId) throws HttpClientException {
		return toResult(sendForJson(RESERVATIONS + "/" + reservationId, "info", null));
	}

	/**
	 * Lists the reservations of the devices that overlap the time window; null ends leave it open.
	 * @throws HttpClientException when the request fails
	 */
	public List<ReservationResult> listReservations(List<String> resourceIds, Long startTime, Long endTime) throws HttpClientException {
		Map<String, String> params = getTimeParameters(startTime, endTime, null);
		params.put("resourceIds", String.join(",", resourceIds));
		List<ReservationResult> results = new ArrayList<ReservationResult>();
		for (JsonNode reservation : sendForJson(RESERVATIONS, "list", params)) {
			results.add(toResult(reservation));
		}
		return results;
	}

	private static Map<String, String> getTimeParameters(Long startTime, Long endTime, String description) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("startTime", (startTime == null) ? null : startTime.toString());
		params.put("endTime", (endTime == null) ? null : endTime.toString());
		params.put("description", description);
		return params;
	}

	private static ReservationResult toResult(JsonNode reservation) {
		return new ReservationResult(reservation.path("id").asText(null), reservation.path("resourceId").asText(null),
				reservation.path("reservedBy").asText(null), reservation.path("description").asText(null),
				reservation.path("startTime").asLong(), reservation.path("endTime").asLong());
	}
}
