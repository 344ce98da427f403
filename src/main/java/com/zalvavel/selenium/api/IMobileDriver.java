package com.zalvavel.selenium.api;

import com.zalvavel.httpclient.MediaType;
import com.zalvavel.selenium.options.MobileDeviceFindOptions;
import com.zalvavel.selenium.options.MobileDeviceOpenOptions;
import com.zalvavel.selenium.options.MobileReportAttachmentType;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Control a set of mobile test devices
 */
public interface IMobileDriver {

	public void quit();

	/**
	 * Retrieve a device if it's already open
	 */
	public IMobileDevice getDevice(String deviceId);

	/**
	 * Find the first device according to given search options.
	 */
	public IMobileDevice findDevice(MobileDeviceFindOptions findOptions);

	/**
	 * find all devices according to given search options.
	 */
	public List<IMobileDevice> findDevices(MobileDeviceFindOptions findOptions);

	/**
	 * Will try to find a device according to given search options and open it
	 * according to given options
	 */
	public IMobileDevice obtainDevice(MobileDeviceFindOptions findOptions, MobileDeviceOpenOptions openOptions);

	/**
	 * download the report in the given format if exist.
	 */
	public InputStream downloadReport(MediaType type);

	/**
	 * Only this overload returns a value, and it takes no key. The other uploadMedia overloads
	 * store content from a path, File, URL or byte array under a key chosen by the caller.
	 */
	public String uploadMedia(String path);

	public void uploadMedia(String key, String file);

	public void uploadMedia(String key, File file);

	public void uploadMedia(String key, URL url);

	public void uploadMedia(String key, byte[] content);

	/**
	 * Addresses content by the same repository key that was used for upload.
	 */
	public void deleteMedia(String key);

	public InputStream downloadMedia(String repositoryKey);

	public List<String> getReportAttachmentPaths(String extension, MobileReportAttachmentType attachmentType);

	public InputStream downloadReportAttachment(String path, MobileReportAttachmentType attachmentType);

	public String getExecutionId();

	public String getReportKey();

	public String getSingleTestReportUrl();

	/**
	 * Get the Wind Tunnel report url.
	 * @deprecated
	 * use {@link IMobileDriver#getTestGridReportUrl} instead
	 */
	@Deprecated
	public String getWindTunnelReportUrl();
	
	/**
	 * Get the Test Grid report url
	 */
	public String getTestGridReportUrl();

	public String getReportPdfUrl();

	public void addComment(String comment);

	public IMobileReportStatus getReportStatus();

	public void setSeleniumCompatibility(boolean seleniumCompatibility);

	public void setSeleniumStagedCompatibility(boolean seleniumStagedCompatibility);

	/**
	 * Returns the audio as raw bytes. All five settings are plain strings, so invalid values are
	 * not caught at compile time.
	 */
	public byte[] textToAudio(String text, String breakSense, String transcript, String gender, String accent);
}
