/*
 * Implements the mobile server connector over HTTP by passing each call to one of three clients,
 * for executions, media repository items and reservations, all built from the same host and
 * credentials. The constructor also installs an HTTP proxy when the capabilities carry a
 * MobileProxy. Every method catches HttpClientException and rethrows it as the unchecked
 * MobileServerConnectorException, with a message naming the operation and its id or key, so
 * callers handle one exception type. Media keys are turned into resource paths under the media
 * repository before they reach the repository client.
 */
package com.zalvavel.selenium.util;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.HttpClient;
import com.zalvavel.httpclient.HttpClientException;
import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.RequestType;
import com.zalvavel.httpclient.execution.ExecutionsHttpClient;
import com.zalvavel.httpclient.execution.ScriptExecutionResult;
import com.zalvavel.httpclient.execution.StartExecutionParameters;
import com.zalvavel.httpclient.repository.RepositoriesHttpClient;
import com.zalvavel.httpclient.reservation.ReservationResult;
import com.zalvavel.httpclient.reservation.ReservationsHttpClient;
import com.zalvavel.selenium.MobileProxy;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.remote.CapabilityType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileHttpServerConnector implements IMobileServerConnector {
	
	private static final Logger _logger = LoggerFactory.getLogger(MobileHttpServerConnector.class);
	/**
	 * Prefix that getMediaRepositoryResource puts before every media key to form the repository
	 * resource path.
	 */
	private static final String MEDIA_REPOSITORY = "media";
	/**
	 * The three clients are created once in the constructor and reused by every later call.
	 */
	private ExecutionsHttpClient _executionsClient;
	private RepositoriesHttpClient _repositoriesClient;
	private ReservationsHttpClient _reservationsClient;
	
	public MobileHttpServerConnector(String host, Credentials credentials, Capabilities capabilities) {
		_executionsClient = new ExecutionsHttpClient(host, credentials);
		_repositoriesClient = new RepositoriesHttpClient(host, credentials);
		_reservationsClient = new ReservationsHttpClient(host, credentials);
		
		// A null capabilities object, or a proxy capability that is not a MobileProxy, leaves the
		// proxy unset.
		if (capabilities != null) {
			Object proxy = capabilities.getCapability(CapabilityType.PROXY);
			if (proxy != null && proxy instanceof MobileProxy) {
				MobileProxy mobileProxy = (MobileProxy) proxy;
				setProxy(mobileProxy);
			}
		}
	}
	
	/**
	 * The proxy goes through static HttpClient calls rather than onto the three clients held here;
	 * credentials are set only when both user and password are non-null, so a user with no
	 * password sets none.
	 */
	private void setProxy(MobileProxy mobileProxy) {
		_logger.info("Using Proxy " + mobileProxy);
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(mobileProxy.getHost(), mobileProxy.getPort()));
		HttpClient.setProxy(proxy);

		String user = mobileProxy.getUser();
		String password = mobileProxy.getPassword();
		if (user != null && password != null) {
			HttpClient.setProxyCredentials(user, password);
		}
	}

	/**
	 * The operation text only shapes the error message: an operation of "tap" fails as "Failed to
	 * tap" with the HttpClientException as cause.
	 */
	@Override
	public Map<String, String> executeCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams, String operation) {
		try {
			return _executionsClient.executeCommand(executionId, namespace, command, params, secureParams);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to " + operation, ex);
		}
	}
	
	/**
	 * Same as executeCommand but routed to the client's data-command call; operation again only
	 * feeds the error message.
	 */
	@Override
	public Map<String, String> executeDataCommand(String executionId, String namespace, String command, Map<String, String> params, Map<String, String> secureParams, String operation) {
		try {
			return _executionsClient.executeDataCommand(executionId, namespace, command, params, secureParams);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to " + operation, ex);
		}
	}

	/**
	 * The execution id is put into the failure message, which startExecution cannot do as it is
	 * given no id.
	 */
	@Override
	public ScriptExecutionResult startPlay(String executionId, StartExecutionParameters startParams) {
		try {
			return _executionsClient.startPlay(executionId, startParams);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to start play for execution " + executionId, ex);
		}
	}
	@Override
	public ScriptExecutionResult startExecution(StartExecutionParameters startParams) {
		try {
			return _executionsClient.startExecution(startParams);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to start execution", ex);
		}
	}
	
	/**
	 * Returns the executions client's string as is; failures are wrapped with the execution id.
	 */
	@Override
	public String stopPlay(String executionId) {
		try {
			return _executionsClient.stopPlay(executionId);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to stop play for " + executionId, ex);
		}
	}

	@Override
	public String endExecution(String executionId) {
		try {
			return _executionsClient.endExecution(executionId);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to end execution " + executionId, ex);
		}
	}

	/**
	 * The key is mapped to a resource path before upload, while the error message keeps the
	 * caller's key: clip.mp4 is sent as media/clip.mp4 but reported as 'clip.mp4'.
	 */
	@Override
	public String uploadMedia(String repositoryKey, byte[] content) {
		String resource = getMediaRepositoryResource(repositoryKey);
		try {
			return _repositoriesClient.upload(resource, content);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to upload item '" + repositoryKey + "' to media repository.", ex);
		}
	}

	@Override
	public InputStream downloadMedia(String repositoryKey) {
		String resource = getMediaRepositoryResource(repositoryKey);
		try {
			return _repositoriesClient.download(resource);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to download item '" + repositoryKey + "' from media repository.", ex);
		}
	}
	
	/**
	 * The force flag passes unchanged to the repository client's delete.
	 */
	@Override
	public String deleteMedia(String repositoryKey, boolean force) {
		String resource = getMediaRepositoryResource(repositoryKey);
		try {
			return _repositoriesClient.delete(resource, force);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to delete item '" + repositoryKey + "' from media repository.", ex);
		}
	}
	
	@Override
	public List<String> createReservations(List<String> resourceIds, long startTime, long endTime, String description) {
		try {
			return _reservationsClient.createReservations(resourceIds, startTime, endTime, description);
		} catch (HttpClientException ex) {
			// resourceIds goes to the client whole, but this message names only its first entry.
			throw new MobileServerConnectorException("Failed to create reservation on device " + resourceIds.get(0), ex);
		}
	}
	
	/**
	 * startTime and endTime are boxed Long here, unlike the primitive longs of createReservations,
	 * so null can be passed through to the client.
	 */
	@Override
	public String updateReservation(String reservationId, Long startTime, Long endTime, String description) {
		try {
			return _reservationsClient.updateReservation(reservationId, startTime, endTime, description);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to update reservation " + reservationId, ex);
		}
	}
	
	
	@Override
	public String deleteReservation(String reservationId) {
		try {
			return _reservationsClient.deleteReservation(reservationId);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to delete reservation " + reservationId, ex);
		}
	}

	@Override
	public ReservationResult reservationInfo(String reservationId) {
		try {
			return _reservationsClient.reservationInfo(reservationId);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to get reservation for " + reservationId, ex);
		}
	}
	
	/**
	 * As in createReservations, the failure message names only the first entry of resourceIds.
	 */
	@Override
	public List<ReservationResult> listReservations(List<String> resourceIds, Long startTime, Long endTime) {
		try {
			return _reservationsClient.listReservations(resourceIds, startTime, endTime);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to get reservations for device " + resourceIds.get(0), ex);
		}
	}
	
	/**
	 * Report methods use the executions client, not the repository client, and name the report key
	 * in any failure message.
	 */
	@Override
	public InputStream downloadReport(String reportKey, MediaType mediaType) {
		try {			
			return _executionsClient.downloadReport(reportKey, mediaType);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to download report " + reportKey, ex);
		}			
	}
	
	@Override
	public List<String> getReportAttachmentPaths(String reportKey, String deviceId, String type, String containerName) {
		try {			
			return _executionsClient.getReportAttachmentPaths(reportKey, deviceId, type, containerName);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to get report attachment paths for report " + reportKey, ex);
		}
	}
	
	/**
	 * The failure message names both the attachment path and the report key.
	 */
	@Override
	public InputStream downloadReportAttachment(String reportKey, String attachmentPath, RequestType requestType) {
		try {			
			return _executionsClient.downloadReportAttachment(reportKey, attachmentPath, requestType);
		} catch (HttpClientException ex) {
			throw new MobileServerConnectorException("Failed to download report attachment " + attachmentPath + " for report " + reportKey, ex);
		}			
	}
	
	
	/**
	 * Joins the media repository name and the key with a slash, so clip.mp4 becomes
	 * media/clip.mp4; the key is neither encoded nor checked.
	 */
	private String getMediaRepositoryResource(String repositoryKey) {
		String resource = MEDIA_REPOSITORY + "/" + repositoryKey;
		return resource;
	}
}
