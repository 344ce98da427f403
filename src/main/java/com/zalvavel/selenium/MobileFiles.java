/*
 * Moves files and folders between the caller and a device's file system through an intermediate
 * repository. Downloads send a "media get" command that copies the device path into a repository
 * key, then read the bytes back through the driver's downloadMedia and convert them to the
 * requested OutputType. Uploads first place the data in the repository, through the device's
 * repository utilities or the driver's uploadMedia, then send "media put" to copy it onto the
 * device. Repository items created here are cleaned in finally blocks, so temporary keys are
 * removed even when the device command throws. All responses are processed by the device.
 */
package com.zalvavel.selenium;

import com.zalvavel.httpclient.utils.FileUtils;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.httpclient.utils.StringUtils;
import com.zalvavel.selenium.api.IMobileFiles;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileRepositoryItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.lang3.time.FastDateFormat;
import org.openqa.selenium.OutputType;

public class MobileFiles extends MobileEntity implements IMobileFiles {

    /**
     * The driver handles repository upload and download; the device supplies command parameters,
     * the execution id, repository utilities and response processing.
     */
    private MobileDriver _driver;
    private MobileDevice _device;

    MobileFiles(IMobileServerConnector serverConnector, MobileDriver driver, MobileDevice device) {
        super(serverConnector);

        _driver = driver;
        _device = device;
    }

    @Override
    public <X> X getFile(String deviceFile, OutputType<X> outputType) {
        // A null key makes getFile create and later clean a temporary repository item.
        return getFile(deviceFile, null, outputType);
    }

    @Override
    public <X> X getFile(String deviceFile, String repositoryKey, OutputType<X> outputType) {
        assertParamNotNull("deviceFile", deviceFile);

        MobileRepositoryItem repositoryItem = null;
        // Only when no key is supplied is a temporary item created, named from the device file's
        // name. A caller-supplied key is used as given and never cleaned here.
        if (StringUtils.isEmpty(repositoryKey)) {
            String fileName = FileUtils.getFileName(deviceFile);
            repositoryItem = _device.getRepositoryUtils().getDefaultRepositoryKey(fileName);
            repositoryKey = repositoryItem.getKey();
        }
        try {
            X file = getFileImpl(deviceFile, repositoryKey, outputType);
            return file;
        }
        finally {
            if (repositoryItem != null) {
                repositoryItem.clean();
            }
        }
    }

    private <X> X getFileImpl(String deviceFile, String repositoryKey, OutputType<X> outputType) {
        Map<String, String> params = _device.getDeviceCommandParameters();
        params.put("repositoryFile", repositoryKey);
        params.put("handsetFile", deviceFile);
        // The returned value is ignored; a failed copy surfaces as an exception from
        // processResponse before any download is tried.
        executeCommand(_device.getExecutionId(), "media", "get", params,
                "get file '" + deviceFile + "' from device " + _device);

        InputStream stream = _driver.downloadMedia(repositoryKey);
        if (stream == null) {
            throw new RuntimeException("Failed to download file of device " + _device +
                                       " from item '" + repositoryKey + "'");
        }
        try {
            byte[] result = StreamUtils.read(stream);
            // Converts the raw bytes to the requested type: BYTES returns them as they are, and
            // BASE64 encodes them.
            return outputType.convertFromPngBytes(result);
        } catch (IOException ex) {
            throw new RuntimeException("Failed to download file of device " + _device +
                                       " from item '" + repositoryKey + "'", ex);
        }
    }

    @Override
    public <X> X getFolder(String deviceFolder, OutputType<X> outputType) {
        assertParamNotNull("deviceFolder", deviceFolder);

        // A millisecond timestamp makes the repository name differ between calls. For
        // "/sdcard/Pics" the name becomes "/sdcard/Pics_" plus 17 digits. Each character outside
        // A-Z, a-z and 0-9 then turns into "_", giving "_sdcard_Pics_" plus the digits, and runs
        // such as "__" collapse to one "_".
        String folderName = deviceFolder + "_" + generateTimeStamp();
        folderName = folderName.replaceAll("[^A-Za-z0-9]", "_").replaceAll("_+", "_");

        MobileRepositoryItem repositoryItem = _device.getRepositoryUtils().getDefaultRepositoryKey(folderName);
        String repositoryKey = repositoryItem.getKey();
        try {
            X output = getFolder(deviceFolder, outputType, repositoryKey);
            return output;
        }
        finally {
            repositoryItem.clean();
        }
    }

    /**
     * Same flow as getFileImpl, with a device folder path as the handset file.
     */
    private <X> X getFolder(String deviceFolder, OutputType<X> outputType, String repositoryKey) {
        Map<String, String> params = _device.getDeviceCommandParameters();
        params.put("repositoryFile", repositoryKey);
        params.put("handsetFile", deviceFolder);
        executeCommand(_device.getExecutionId(), "media", "get", params,
                "get folder '" + deviceFolder + "' from device " + _device);

        InputStream stream = _driver.downloadMedia(repositoryKey);
        if (stream == null) {
            throw new RuntimeException("Failed to download folder of device " + _device +
                                       " from item '" + repositoryKey + "'");
        }
        try {
            byte[] result = StreamUtils.read(stream);
            return outputType.convertFromPngBytes(result);
        } catch (IOException ex) {
            throw new RuntimeException("Failed to download folder of device " + _device +
                                       " from item '" + repositoryKey + "'", ex);
        }
    }

    @Override
    public void putFile(String file, String deviceFile) {
        assertParamNotNull("file", file);
        assertParamNotNull("deviceFile", deviceFile);

        // The item returned by the upload holds the repository key that the put command copies
        // from, and it is cleaned once the command finishes or fails.
        MobileRepositoryItem repositoryItem = _device.getRepositoryUtils().uploadMedia(file);
        try {
            executePutFile(repositoryItem.getKey(), deviceFile);
        }
        finally {
            repositoryItem.clean();
        }
    }

    @Override
    public void putFile(byte[] data, String deviceFile) {
        assertParamNotNull("deviceFile", deviceFile);
        assertParamNotNull("data", data);

        String fileName = FileUtils.getFileName(deviceFile);
        MobileRepositoryItem repositoryItem = _device.getRepositoryUtils().getDefaultRepositoryKey(fileName);
        String repositoryKey = repositoryItem.getKey();
        // The bytes are stored under the derived key before the put command refers to that key.
        _driver.uploadMedia(repositoryKey, data);
        try {
            executePutFile(repositoryKey, deviceFile);
        }
        finally {
            repositoryItem.clean();
        }
    }

    private void executePutFile(String repositoryKey,
                                String handsetFile) {
        Map<String, String> params = _device.getDeviceCommandParameters();
        params.put("repositoryFile", repositoryKey);
        params.put("handsetFile", handsetFile);
        // Copies the repository item to the handset path; the operation text names both ends for
        // error messages.
        executeCommand(_device.getExecutionId(), "media", "put", params,
                "put file '" + repositoryKey + "' to '" + handsetFile +
                "' on device " + _device);
    }

    @Override
    public void deleteFile(String deviceFile) {
        // Deleting works on the device path alone and creates no repository item.
        assertParamNotNull("deviceFile", deviceFile);

        Map<String, String> params = _device.getDeviceCommandParameters();
        params.put("handsetFile", deviceFile);
        executeCommand(_device.getExecutionId(), "media", "delete", params,
                "delete file '" + deviceFile + "' from device " + _device);
    }

    private static String generateTimeStamp() {
        // Formats to millisecond precision (17 digits) in the default time zone; FastDateFormat
        // instances are thread-safe.
        String timeStamp = FastDateFormat.getInstance("yyyyMMddHHmmssSSS").format(
                System.currentTimeMillis());
        return timeStamp;
    }

    @Override
    protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
        // Uses the device's response handling, so failures follow the same rules as device
        // commands.
        return _device.processResponse(fullCommandName, responseValues);
    }
}
