package com.zalvavel.selenium.util;

import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.RequestType;
import com.zalvavel.httpclient.execution.ScriptExecutionResult;
import com.zalvavel.httpclient.execution.StartExecutionParameters;
import com.zalvavel.httpclient.reservation.ReservationResult;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Interface for connecting to Perfecto Mobile server
 */
public interface IMobileServerConnector {

	/**
	 * Execute a command and return results
	 * 
	 * @param executionId
	 * @param namespace
	 * @param command
	 * @param params
	 * @param secureParams
	 * @return map with results
	 */
	public Map<String, String> executeCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams, String operation);
	
	/**
	 * Execute a data-command and return results
	 * 
	 * @param executionId
	 * @param namespace
	 * @param command
	 * @param params
	 * @param secureParams
	 * @return map with results
	 */
	public Map<String, String> executeDataCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams, String operation);

	/**
	 * Start an execution
	 * 
	 * @param startParams
	 * @return execution result
	 */
	public ScriptExecutionResult startExecution(StartExecutionParameters startParams);
	
	
	/**
	 * Starts play inside an execution that already exists, where startExecution creates a new one.
	 * In the HTTP implementation every method here wraps HttpClientException in the unchecked
	 * MobileServerConnectorException. The operation argument of the command methods is used only
	 * to word that exception's message.
	 */
	ScriptExecutionResult startPlay(String executionId, StartExecutionParameters startParams);
	/**
	 * Stop the play of the execution with given id
	 * 
	 * @param executionId
	 */

	public String stopPlay(String executionId);
	/**
	 * End the given execution
	 * 
	 * @param executionId
	 */
	public String endExecution(String executionId);

	/**
	 * Upload content to repository with given key
	 * 
	 * @param repositoryKey key for the repository
	 * @param content the content that should be uploaded
	 * @return a message with details about the results
	 */
	public String uploadMedia(String repositoryKey, byte[] content);

	/**
	 * Download content from the repository by key
	 * 
	 * @param repositoryKey key for the repository
	 * @return data from the repository
	 */
	public InputStream downloadMedia(String repositoryKey);

	/**
	 * Delete content from the repository by key
	 * 
	 * @param repositoryKey key for the repository
	 * @return a message with details about the results
	 */
	public String deleteMedia(String repositoryKey, boolean force);
	
	/**
	 * Create reservations for a device
	 * 
	 * @param resourceIds id of the device
	 * @param startTime start time of the reservation
	 * @param endTime end time ofthe reservation
	 * @param description description of the reservation
	 * @return a message with the reservation id
	 */
	public List<String> createReservations(List<String> resourceIds, long startTime, long endTime, String description);
	
	/**
	 * Updates a reservation 
	 * 
	 * @param reservationId id of the reservation
	 * @param startTime start time of the reservation
	 * @param endTime end time ofthe reservation
	 * @param description description of the reservation
	 * @return a message with the reservation id
	 */
	public String updateReservation(String reservationId, Long startTime, Long endTime, String description);
	
	/**
	 * Deletes a reservation
	 * 
	 * @param reservationId id of the reservation
	 * @return a message with the reservation id
	 */
	public String deleteReservation(String reservationId);
	
	/**
	 * Displays a reservation
	 * 
	 * @param reservationId id of the reservation
	 * @return the reservation data
	 */
	public ReservationResult reservationInfo(String reservationId);
	
	/**
	 * List reservations for a device
	 * 
	 * @param resourceIds id of the device
	 * @param startTime epoch timestamp start search on
	 * @param endTime epoch timestamp end search on
	 * @return list of reservations
	 */
	public List<ReservationResult> listReservations(List<String> resourceIds, Long startTime, Long endTime);

	/**
	 * Fetches the report stored under reportKey in the format given by mediaType. The data comes
	 * back as a stream rather than as bytes.
	 */
	InputStream downloadReport(String reportKey, MediaType mediaType);
	
	/**
	 * Lists attachment paths for a report, narrowed by device, type and container. Each path can
	 * be passed to downloadReportAttachment.
	 */
	public List<String> getReportAttachmentPaths(String reportKey, String deviceId, String type, String containerName);
	/**
	 * The path should come from getReportAttachmentPaths. The request type is passed on to the
	 * HTTP client unchanged.
	 */
	public InputStream downloadReportAttachment(String reportKey, String attachmentPath, RequestType type);
}
