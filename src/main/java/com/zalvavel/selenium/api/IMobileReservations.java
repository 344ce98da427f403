/*
 * Declares reservation management by string id: create one from start and end times, update,
 * delete, read a single reservation, or list those within a time range.
 */
package com.zalvavel.selenium.api;

import com.zalvavel.selenium.output.MobileReservationInfo;

import java.util.List;

public interface IMobileReservations {
	String createReservation(long startTime, long endTime);
	
	void updateReservation(String reservationId, Long startTime, Long endTime);
	
	void deleteReservation(String reservationId);
	
	MobileReservationInfo getReservationInfo(String reservationId);
	
	List<MobileReservationInfo> getReservationsInfo(Long startTime, Long endTime);
}
