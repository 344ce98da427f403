/*
 * Declares file transfer against remote paths: fetching a file or folder in a chosen output type,
 * uploading from a local path or raw bytes, and deleting.
 */
package com.zalvavel.selenium.api;

import org.openqa.selenium.OutputType;

public interface IMobileFiles {

	<X> X getFile(String remotePath, String localPath, OutputType<X> outputType);

	<X> X getFile(String remotePath, OutputType<X> outputType);

	<X> X getFolder(String remotePath, OutputType<X> outputType);

	void putFile(String localPath, String remotePath);

	void putFile(byte[] content, String remotePath);

	void deleteFile(String remotePath);
	
}
