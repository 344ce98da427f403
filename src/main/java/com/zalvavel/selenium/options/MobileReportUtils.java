/*
 * Static pass-throughs to an IMobileServerConnector that fetch a report's attachment paths, an
 * attachment stream or the whole report stream, unpacking a MobileReportAttachmentType into the
 * identifiers each connector call needs.
 */
package com.zalvavel.selenium.options;

import com.zalvavel.httpclient.MediaType;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.io.InputStream;
import java.util.List;

public class MobileReportUtils {

  public static List<String> getReportAttachmentPaths(IMobileServerConnector serverConnector, String reportKey, String deviceId, MobileReportAttachmentType type) {
    // The attachment type supplies its type and container name for listing, whereas the download
    // below uses its request type instead.
    List<String> paths = serverConnector.getReportAttachmentPaths(reportKey, deviceId, type.getType(), type.getContainerName());
    return paths;
  }

  public static InputStream downloadReportAttachment(IMobileServerConnector serverConnector, String reportKey, String attachmentPath, MobileReportAttachmentType type) {
	InputStream inputStream = serverConnector.downloadReportAttachment(reportKey, attachmentPath, type.getRequestType());
    return inputStream;
  }

  public static InputStream downloadReport(IMobileServerConnector serverConnector, String reportKey, MediaType mediaType) {
	InputStream inputStream = serverConnector.downloadReport(reportKey, mediaType);
    return inputStream;
  }
}
