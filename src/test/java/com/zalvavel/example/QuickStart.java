package com.zalvavel.example;

import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.selenium.MobileDriver;
import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileWebDriver;
import com.zalvavel.selenium.options.MobileDeviceFindOptions;
import com.zalvavel.selenium.options.MobileDeviceFindProperty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The README's example: starts a driver against a cloud, uploads and downloads media, installs
 * the application file src/test/resources/apps/notes.xml on an Android device and opens it, adds a
 * comment, downloads the report and quits, printing what came back.
 * Arguments: the host (e.g. 127.0.0.1:8080), the user and the password.
 */
public class QuickStart {

	public static void main(String[] args) throws IOException {
		MobileDriver driver = new MobileDriver(args[0], args[1], args[2]);
		try {
			System.out.println("Execution " + driver.getExecutionId() + ", report " + driver.getSingleTestReportUrl());
			driver.uploadMedia("PUBLIC:hello.txt", "Hello, cloud".getBytes(StandardCharsets.UTF_8));
			byte[] media = StreamUtils.read(driver.downloadMedia("PUBLIC:hello.txt"));
			System.out.println("Downloaded media: " + new String(media, StandardCharsets.UTF_8));
			IMobileDevice device = driver.findDevice(new MobileDeviceFindOptions(Map.of(MobileDeviceFindProperty.OS, "Android")));
			device.installApplication("src/test/resources/apps/notes.xml");
			IMobileWebDriver notes = device.getNativeDriver("Notes");
			notes.open();
			System.out.println("Application screen on device " + device.getDeviceId() + ":\n" + notes.getPageSource());
			driver.addComment("The media came back and the notes opened");
			byte[] report = StreamUtils.read(driver.downloadReport(MediaType.XML));
			System.out.println("Report:\n" + new String(report, StandardCharsets.UTF_8));
		} finally {
			driver.quit();
		}
	}
}
