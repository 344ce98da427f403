/*
 * Runs a mobile test session against a server: each constructor opens the session, either as a
 * standalone execution or, when an eclipse execution id is known, as a play bound to that id. Both
 * paths create the inherited server connector first, then copy the execution id, report key and
 * report URLs from the returned ScriptExecutionResult into fields. Device lookup, media
 * repository, report, comment and text-to-audio calls then send commands under that stored
 * execution id. quit closes the session the same way it was opened, with stopPlay for a play and
 * endExecution otherwise, and after it has got a status, later calls do nothing.
 */
package com.zalvavel.selenium;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.HttpClient;
import com.zalvavel.httpclient.InputStreamResponse;
import com.zalvavel.httpclient.MediaType;
import com.zalvavel.httpclient.execution.ScriptExecutionResult;
import com.zalvavel.httpclient.execution.StartExecutionParameters;
import com.zalvavel.httpclient.utils.StreamUtils;
import com.zalvavel.httpclient.utils.StringUtils;
import com.zalvavel.httpclient.utils.UrlUtils;
import com.zalvavel.selenium.api.IMobileDevice;
import com.zalvavel.selenium.api.IMobileDriver;
import com.zalvavel.selenium.api.IMobileReportStatus;
import com.zalvavel.selenium.options.MobileDeviceFindOptions;
import com.zalvavel.selenium.options.MobileDeviceOpenOptions;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.MobileReportAttachmentType;
import com.zalvavel.selenium.options.MobileReportUtils;
import com.zalvavel.selenium.util.EclipseConnector;
import com.zalvavel.selenium.util.MobileRepositoryItem;
import com.zalvavel.selenium.util.MobileRepositoryUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Capabilities;
import org.openqa.selenium.NotFoundException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver for mobile devices
 */
public class MobileDriver extends MobileEntity implements IMobileDriver {
    
    private static final Logger _logger = LoggerFactory.getLogger(MobileDriver.class);
    
    /**
     * Prefix test for the eclipse host; a host starting with "https" matches too, and such hosts
     * get "/nexperience" appended.
     */
    public static final String HTTP = "http";
    
    /**
     * Execution id returned by the server when the session starts; every command and the final
     * stop or end call is sent under it.
     */
    private String _executionId;
    /**
     * Stays null if the start result has none; the report download and attachment methods throw
     * while it is null.
     */
    private String _reportKey;
    /**
     * Report URLs are only copied from the start result; getWindTunnelReportUrl returns this same
     * single-test URL.
     */
    private String _singleTestReportUrl;
    private String _testGridReportUrl;
    private String _reportPdfUrl;
    
    /**
     * Both compatibility flags are stored and exposed through the getters; nothing in this class
     * branches on them.
     */
    private boolean _seleniumCompatibility;
    private boolean _seleniumStagedCompatibility;
    
    /**
     * Set only by the eclipse-parameter constructors and null for the host and credentials ones,
     * which is why startPlay and quit check it before use.
     */
    private EclipseConnector _eclipseConnector;
    /**
     * A non-null value selects play mode (startPlay and stopPlay) over execution mode; it comes
     * from the eclipse connector or from the "eclipseExecutionId" capability.
     */
    private String _eclipseExecutionId;
    /**
     * Set after the stop or end call returns, so repeated quit calls do not stop the session
     * twice.
     */
    private boolean _quitted;
    
    /**
     * Creates a mobile driver, taking the host, user and password from the eclipse connector
     */
    public MobileDriver() {
        // With null capabilities the script name falls back to the calling method's name and the
        // entity type to "mobile_driver".
        initWithEclipseParams(null);
    }
    
    /**
     * Creates a mobile driver, taking the host, user and password from the eclipse connector
     * @param desiredCapabilities the capabilities
     */
    public MobileDriver(Capabilities desiredCapabilities) {
        initWithEclipseParams(desiredCapabilities);
    }
    
    /**
     * Creates a mobile driver.
     * @param host the host
     * @param user the user
     * @param password the password
     */
    public MobileDriver(String host, String user, String password) {
        init(host, new Credentials(user, password), null);                
    }
    
    /**
     * Creates a mobile driver.
     * @param host the host
     * @param user the user
     * @param password the password
     * @param desiredCapabilities the capabilities
     */
    public MobileDriver(String host, String user, String password, Capabilities desiredCapabilities) {
        init(host, new Credentials(user, password), desiredCapabilities);                
    }
    
    /**
     * Creates a mobile driver.
     * @param host the host
     * @param credentials the credentials
     * @param desiredCapabilities the capabilities
     */
    public MobileDriver(String host, Credentials credentials, Capabilities desiredCapabilities) {
        init(host, credentials, desiredCapabilities);                
    }
    
    /**
     * Returns the Selenium Compatibility indicator. 
     * @return the flag
     */
    public boolean isSeleniumCompatibility() {
        return _seleniumCompatibility;
    }
    
    /**
     * Sets the Selenium Compatibility indicator.
     * @param seleniumCompatibility the flag
     */
    @Override
    public void setSeleniumCompatibility(boolean seleniumCompatibility) {
        _seleniumCompatibility = seleniumCompatibility;
    }
    
    /**
     * Returns the Selenium staged Compatibility indicator. 
     * @return the flag
     */
    public boolean isSeleniumStagedCompatibility() {
        return _seleniumStagedCompatibility;
    }
    
    /**
     * Sets the Selenium staged Compatibility indicator.
     * @param seleniumStagedCompatibility the flag
     */
    @Override
    public void setSeleniumStagedCompatibility(boolean seleniumStagedCompatibility) {
        _seleniumStagedCompatibility = seleniumStagedCompatibility;
    }
    
    /**
     * Reads host, user, password and execution id from a new eclipse connector and throws as soon
     * as any of them is null, so a half-configured environment never reaches the server. The
     * server connector is created before the execution id is read, and startPlay needs both.
     */
    private void initWithEclipseParams(Capabilities desiredCapabilities) {
        try {
            _logger.trace("Creating mobile driver");
            _eclipseConnector = new EclipseConnector();
            String host = getEclipseHost();
            if (host == null) {
                throw new RuntimeException("Can't create mobile driver without host");
            }
            if (host.startsWith(HTTP)) {
                host = host + "/nexperience";
            }
            String user = getEclipseUser();
            if (user == null) {
                throw new RuntimeException("Can't create mobile driver without user");
            }
            String password = getEclipsePassword();
            if (password == null) {
                throw new RuntimeException("Can't create mobile driver without password");
            }
            Credentials credentials = new Credentials(user, password);
            // Must precede startPlay, which sends its request through the inherited
            // _serverConnector.
            createServerConnector(host, credentials, desiredCapabilities);
            _eclipseExecutionId = getEclipseExecutionId();
            if (_eclipseExecutionId == null) {
                throw new RuntimeException("Can't create mobile driver without execution id");
            }
            startPlay(desiredCapabilities);
            _logger.trace("Created mobile driver");
        } catch (IOException e) {
            throw new RuntimeException("Failed to create mobile driver with eclipse parameters", e);
        }
    }

    /**
     * Sends the eclipse execution id with the start parameters and then stores the server's own
     * execution id, which differs from it and is the one quit later passes to stopPlay. A null
     * result throws, so a constructed driver always has an execution id.
     */
    private void startPlay(Capabilities desiredCapabilities) {
        StartExecutionParameters startParams = getStartExecutionParameters(desiredCapabilities);
        _logger.info("Starting play with parameters: {}", startParams);
        ScriptExecutionResult result = _serverConnector.startPlay(_eclipseExecutionId, startParams);
        if (result != null) {
            _executionId = result.getExecutionId();
            _reportKey = result.getReportKey();
            _singleTestReportUrl = result.getSingleTestReportUrl();
            _testGridReportUrl = result.getTestGridReportUrl();
            _reportPdfUrl = result.getReportPdfUrl();
            if (_logger.isInfoEnabled()) {
                _logger.info("Started play for execution: {}, single test report url is: {}, test grid report url is: {}, test report pdf url is: {}", 
                        _executionId, _singleTestReportUrl, _testGridReportUrl, _reportPdfUrl);
            }
            // Reports the server execution id back to eclipse; skipped when play mode was chosen
            // through the capability, where no connector exists.
            if (_eclipseConnector != null) {
                _eclipseConnector.setExecutionId(_executionId);
            }
        } else {
            throw new RuntimeException("Failed to start play");
        }
    }

    /**
     * Chooses the session mode: a String "eclipseExecutionId" capability means a play bound to
     * that id, otherwise a standalone execution. A capability value of another type fails the
     * String cast with a ClassCastException.
     */
    private void init(String host, Credentials credentials, Capabilities desiredCapabilities) {
        _logger.trace("Creating mobile driver");
        createServerConnector(host, credentials, desiredCapabilities);
        if (desiredCapabilities != null) {
            Object eclipseExecutionId = desiredCapabilities.getCapability("eclipseExecutionId");
            if (eclipseExecutionId != null) {
                _eclipseExecutionId = (String)eclipseExecutionId;
            }
        }
        if (_eclipseExecutionId != null) {
            startPlay(desiredCapabilities);
        } else {
            startExecution(desiredCapabilities);             
        }
        _logger.trace("Created mobile driver");
    }

    /**
     * Same result handling as startPlay, but there is no eclipse connector to notify, and only the
     * execution id is logged.
     */
    private void startExecution(Capabilities desiredCapabilities) {
        StartExecutionParameters startParams = getStartExecutionParameters(desiredCapabilities);
        _logger.info("Starting execution with parameters: {}", startParams);
        ScriptExecutionResult result = _serverConnector.startExecution(startParams);
        if (result != null) {
            _executionId = result.getExecutionId(); 
            _reportKey = result.getReportKey();
            _singleTestReportUrl = result.getSingleTestReportUrl();
            _testGridReportUrl = result.getTestGridReportUrl();
            _reportPdfUrl = result.getReportPdfUrl();
            _logger.info("Started execution: {}", _executionId);
        } else {
            throw new RuntimeException("Failed to start execution");
        }
    }

    /**
     * Script name and entity type are always set because both have fallbacks; the other options
     * are read only when capabilities exist. Each capability is cast to a fixed type, so
     * "outputReport" and "outputVideo" must be Boolean, "outputVisibility" a String and
     * "executionTimeout" a Long, and an Integer timeout would throw ClassCastException. Absent
     * report, video and visibility are passed on as null.
     */
    private StartExecutionParameters getStartExecutionParameters(Capabilities desiredCapabilities) {
        StartExecutionParameters startParams = new StartExecutionParameters();
        String scriptName = getScriptName(desiredCapabilities);
        startParams.setScriptName(scriptName);
        String entityType = getEntityType(desiredCapabilities);
        startParams.setEntityType(entityType);
        if (desiredCapabilities != null) {
            Boolean report = (Boolean)desiredCapabilities.getCapability("outputReport");
            startParams.setReport(report);
            Boolean video = (Boolean)desiredCapabilities.getCapability("outputVideo");
            startParams.setVideo(video);            
            String visibility = (String)desiredCapabilities.getCapability("outputVisibility");
			startParams.setVisibility(visibility);
			initRuntimeProperties(desiredCapabilities, startParams);
			Long executionTimeout = (Long)desiredCapabilities.getCapability("executionTimeout");
			// A missing timeout is sent as 0 rather than null.
			startParams.setExecutionTimeout((executionTimeout == null) ? 0 : executionTimeout);
        }
        return startParams;
    }

    /**
     * Copies every capability whose key starts with "runtime." into the parameters, keeping the
     * full key and the value's toString; for example "runtime.locale" set to "en" is sent as
     * "runtime.locale"="en". Null values are skipped, and the map is set even when it ends up
     * empty.
     */
    private void initRuntimeProperties(Capabilities desiredCapabilities, StartExecutionParameters startParams) {
        Map<String, ?> capabilitiesMap = desiredCapabilities.asMap();
		Map<String, String> runtimeProperties = new HashMap<String, String>(5);
		for (String key : capabilitiesMap.keySet()) {
            if (key.startsWith("runtime.")) {
                Object capabilityValue = capabilitiesMap.get(key);
                if (capabilityValue != null) {
                    runtimeProperties.put(key, capabilityValue.toString());
                }
            }
        }
        startParams.setRuntimeProperties(runtimeProperties);
    }

    /**
     * Without a "scriptName" capability, the name is taken from the stack. From every constructor
     * the chain runs through init or initWithEclipseParams, startPlay or startExecution,
     * getStartExecutionParameters and this method, all of the same depth, so index 6 lands on the
     * frame that called the constructor. Adding or removing a method on that chain shifts the
     * index.
     */
    private String getScriptName(Capabilities desiredCapabilities) {
        String scriptName = null;
        if (desiredCapabilities != null) {
            scriptName = (String)desiredCapabilities.getCapability("scriptName");            
        }
        if (scriptName == null) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace != null && stackTrace.length >= 7) {
                StackTraceElement element = stackTrace[6];
                scriptName = element.getMethodName();
                // A constructor or static initializer frame has a method name such as "<init>", so
                // the simple class name is used instead; "a.b.LoginTest" becomes "LoginTest".
                if (scriptName.contains("<")) { //e.g. <clinit>
                    scriptName = element.getClassName();
                    int index = scriptName.lastIndexOf('.');
                    if (index > -1) {
                        scriptName = scriptName.substring(index + 1);
                    }
                }
            }
        }
        return scriptName;
    }

    /**
     * Falls back to "mobile_driver" when the capability is absent or capabilities are null.
     */
    private String getEntityType(Capabilities desiredCapabilities) {
        String entityType = null;
        if (desiredCapabilities != null) {
            entityType = (String)desiredCapabilities.getCapability("entityType");            
        }
        if (entityType == null) {
            entityType = "mobile_driver";
        }
        return entityType;
    }

    /**
     * Each eclipse getter turns the connector's checked IOException into a RuntimeException, so
     * the constructors need no throws clause; a null return is checked by initWithEclipseParams.
     */
    private String getEclipseExecutionId() {
        try {
            return _eclipseConnector.getExecutionId();
        } catch (IOException e) {
            throw new RuntimeException("Failed to get execution id from eclipse", e);
        }
    }

    private String getEclipseHost() {
        try {
            return _eclipseConnector.getHost();
        } catch (IOException e) {
            throw new RuntimeException("Failed to get host from eclipse", e);
        }
    }

    private String getEclipseUser() {
        try {
            return _eclipseConnector.getUser();
        } catch (IOException e) {
            throw new RuntimeException("Failed to get user from eclipse", e);
        }
    }
    
    private String getEclipsePassword() {
        try {
            return _eclipseConnector.getPassword();
        } catch (IOException e) {
            throw new RuntimeException("Failed to get password from eclipse", e);
        }
    }
    
    /**
     * The branch mirrors how the session was opened: play mode calls stopPlay and then closes the
     * eclipse connector if there is one, while execution mode calls endExecution. _quitted is set
     * before assertStatus, so a bad status still marks the driver as quit. If the stop or end call
     * itself throws, the flag stays false and quit can be called again. An IOException here can
     * only come from closing the connector.
     */
    @Override
    public void quit() {
        if  (!_quitted) {
            try {
                String status;
                if (_eclipseExecutionId != null) {
                    _logger.info("Stopping play");
                    status = _serverConnector.stopPlay(_executionId);
                    _logger.info("Stopped play for execution: {} with status {}", _executionId, status);
                    if (_eclipseConnector != null) {
                        _eclipseConnector.close();
                    }
                } else {
                    _logger.info("Ending execution");
                    status = _serverConnector.endExecution(_executionId);
                    _logger.info("Ended execution: {} with status {}", _executionId, status);
                }
                _quitted = true;
                assertStatus(status, "end execution");
            } catch (IOException ex) {
                throw new RuntimeException("Failed to close eclipse connector", ex);
            }
        }
    }

    /**
     * Makes no server call; it only wraps the id, so an unknown id fails later, on the first
     * device command.
     */
    @Override
    public IMobileDevice getDevice(String deviceId) {
        return new MobileDevice(_serverConnector, this, deviceId);
    }
    
    @Override
    public IMobileDevice findDevice(MobileDeviceFindOptions options) {
        // The helper throws NotFoundException on an empty result, so get(0) always has an element
        // here.
        List<IMobileDevice> devices = findDevices(options, false);
        IMobileDevice device = devices.get(0);
        return device;
    }
    
    @Override
    public List<IMobileDevice> findDevices(MobileDeviceFindOptions options) {
        List<IMobileDevice> devices = findDevices(options, true);
        return devices;
    }
    
    /**
     * The "selection" entry is put after addDeviceSelectOptions, so "all" or "single" replaces any
     * selection the options may have added. A null response or an empty id list throws
     * NotFoundException. Each returned id is then wrapped through getDevice, with no further
     * server call.
     */
    private List<IMobileDevice> findDevices(MobileDeviceFindOptions options, boolean multiple) {
        assertParamNotNull("options", options);
        Map<String, String> params = new HashMap<String, String>();
        MobileOptionsUtils.addDeviceSelectOptions(options, params);
        String selection = multiple ? "all" : "single";
        params.put("selection", selection);
        String response = executeCommand(_executionId, "handset", "select", params, 
                "find devices with options ' " + options + "'");
        if (response == null) {
            throw new NotFoundException("Failed to find devices with options ' " + options +  "' - no response");
        }
        List<String> deviceIds = getListResult(response);
        if (deviceIds == null || deviceIds.isEmpty()) {
            throw new NotFoundException("Failed to find devices with options ' " + options +  "' - no devices found");
        }
        List<IMobileDevice> devices = new LinkedList<IMobileDevice>();
        for (String deviceId : deviceIds) {
            IMobileDevice device = getDevice(deviceId);
            devices.add(device);
        }
        return devices;
    }
    
    /**
     * Here "selection" is put before the option helpers, so a selection they add would replace
     * "single". The catch also catches the NotFoundException thrown inside the try, so every
     * failure is logged and rethrown as a NotFoundException carrying the original message, without
     * the original exception as cause. openOptions is passed on without a null check.
     */
    @Override
    public IMobileDevice obtainDevice(MobileDeviceFindOptions findOptions, MobileDeviceOpenOptions openOptions) {
        assertParamNotNull("options", findOptions);
        Map<String, String> params = new HashMap<String, String>();
        params.put("selection", "single");
        MobileOptionsUtils.addDeviceSelectOptions(findOptions, params);
        MobileOptionsUtils.addDeviceOpenOptions(openOptions, params);
        try {
            _logger.debug("Obtaining device with options '{}'", findOptions);
            String response = executeCommand(_executionId, "handset", "obtain", params, 
                    "obtain device with options ' " + findOptions + "'");
            if (response != null) {
                List<String> deviceIds = getListResult(response);
                if (deviceIds != null && !deviceIds.isEmpty()) {
                    return getDevice(deviceIds.get(0));
                }
            }
            throw new NotFoundException("Failed to obtain device with options ' " + findOptions +  "'");
        } catch (Exception exception) {
            String msg = "Failed to obtain device with options '" + findOptions + "'";
            _logger.error(msg, exception);
           throw new NotFoundException(msg + ". Message: " + exception.getMessage()); 
        }
    }

    @Override
    public InputStream downloadReport(MediaType mediaType) {
        // The report key comes from the start result; without it there is nothing to download.
        if (_reportKey != null) {
            InputStream reportStream = MobileReportUtils.downloadReport(_serverConnector, _reportKey, mediaType);
            return reportStream;
        } else {
            throw new RuntimeException("No report key in mobile driver");
        }
    }

    /**
     * The repository key is chosen by MobileRepositoryUtils and returned so the caller can refer
     * to the uploaded item.
     */
    @Override
    public String uploadMedia(String filePath) {
        MobileRepositoryUtils repositoryUtils = new MobileRepositoryUtils(this);
        MobileRepositoryItem repositoryItem = repositoryUtils.uploadMedia(filePath);
        String repositoryKey = repositoryItem.getKey();
        return repositoryKey;
    }
    
    @Override
    public void uploadMedia(String repositoryKey, String filePath) {
        assertParamNotNull("path", filePath);
        File file = new File(filePath);
        uploadMedia(repositoryKey, file);
    }
    
    /**
     * The whole file is read into memory in an array sized from file.length() cast to int, so only
     * files whose size fits in an int work. readFully throws an IOException if the file holds
     * fewer bytes than that length when read, and the finally block closes the stream on success
     * and failure alike.
     */
    @Override
    public void uploadMedia(String repositoryKey, File file) {
        try {
            int length = (int)file.length();
            byte[] content = new byte[length];
            InputStream inStream = new FileInputStream(file);
            try {
                new DataInputStream(inStream).readFully(content);
            } finally {
                inStream.close();
            }
            uploadMedia(repositoryKey, content);
        } catch (IOException ex) {
            throw new RuntimeException("Failed to load file " + file, ex);
        }
    }
    
    @Override
    public void uploadMedia(String repositoryKey, URL url) {
        try {
            // The body is read fully before the status code is checked, so an error response can
            // be logged with its content; an HTTP error code throws instead of uploading the error
            // page.
            InputStreamResponse response = HttpClient.sendRequest(url);
            InputStream stream = response.getResponseStream();
            if (stream == null) {
                throw new RuntimeException("Failed to get content from url " + url + " - no response stream");
            }
            byte[] content = StreamUtils.read(stream);
            int code = response.getHttpCode();
            if (UrlUtils.isErrorCode(code)) {
                String msg = "Failed to get content from url " + url + " - got error code " + code;
                // Decodes the error body with the platform default charset, for logging only.
                String contentAsString = new String(content);
                _logger.error("{} and content {}", msg, contentAsString);
                throw new RuntimeException(msg);
            }
            uploadMedia(repositoryKey, content);
        } catch (IOException ex) {
            throw new RuntimeException("Failed to load content from url " + url, ex);
        }
    }
    
    /**
     * Every uploadMedia overload except the file-path one ends here; a failing status from the
     * server throws through assertStatus.
     */
    @Override
    public void uploadMedia(String repositoryKey, byte[] content) {
        String status = _serverConnector.uploadMedia(repositoryKey, content);
        assertStatus(status, "upload media");
    }
    
    @Override
    public void deleteMedia(String repositoryKey) {
        // The status is checked, so a failed delete surfaces as an exception rather than being
        // ignored.
        String status = _serverConnector.deleteMedia(repositoryKey, true);
        assertStatus(status, "delete media");
    }
    
    @Override
    public InputStream downloadMedia(String repositoryKey) {
        // Returns the server stream as it is; it may be null, which textToAudio checks, and the
        // caller must close it.
        InputStream stream = _serverConnector.downloadMedia(repositoryKey);
        return stream;
    }

    @Override
    public String getExecutionId() {
        return _executionId;
    }

    @Override
    public String getReportKey() {
        return _reportKey;
    }
    
    @Override
    public String getSingleTestReportUrl() {
        return _singleTestReportUrl;
    }
    
    @Override
    public String getWindTunnelReportUrl() {
        return _singleTestReportUrl;
    }
    
    @Override
    public String getTestGridReportUrl() {
        return _testGridReportUrl;
    }
    
    @Override
    public String getReportPdfUrl() {
        return _reportPdfUrl;
    }

    @Override
    protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
        // Drivers use only the common response handling inherited from MobileEntity.
        String returnValue = processCommonResponse(fullCommandName, responseValues);
        return returnValue;
    }
    
    @Override
    public List<String> getReportAttachmentPaths(String deviceId, MobileReportAttachmentType type) {
        // Attachment paths are looked up under the report key for the given device, so the report
        // key must exist, as in downloadReport.
        if (_reportKey != null) {
            List<String> paths = MobileReportUtils.getReportAttachmentPaths(_serverConnector, _reportKey, deviceId, type);
            return paths;
        } else {
            throw new RuntimeException("No report key in mobile driver");
        }
    }
    
    @Override
    public InputStream downloadReportAttachment(String attachmentPath, MobileReportAttachmentType type) {
        // Needs the report key like the other report methods and returns the attachment stream
        // unread.
        if (_reportKey != null) {
            InputStream inputStream = MobileReportUtils.downloadReportAttachment(_serverConnector, _reportKey, attachmentPath, type);
            return inputStream;
        } else {
            throw new RuntimeException("No report key in mobile driver");
        }
    }
    
    @Override
    public void addComment(String comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("text", comment);
        // Sent as a "comment" command with no subcommand, under the current execution id.
        executeCommand(getExecutionId(), "comment", null, params, "add comment");
    }
    
    @Override
    public IMobileReportStatus getReportStatus() {
        // Builds a new status object on each call, bound to this driver and its connector.
        return new MobileReportStatus(_serverConnector, this);
    }
    
    /**
     * When no audio key is given, a default repository item named after the execution id plus
     * ".wav" is requested, for execution "abc" an item named "abc.wav". The server writes the
     * audio to that key, the bytes are downloaded and returned, and the finally block cleans only
     * that default item, even when the download fails. An audio key supplied by the caller is left
     * in the repository.
     */
    @Override
    public byte[] textToAudio(String text, String textRepositoryKey, String audioRepositoryKey, String language, String gender) {
        Map<String, String> params = new HashMap<String, String>();
        
        MobileOptionsUtils.addStringCommandParameter("text", text, params);
        MobileOptionsUtils.addStringCommandParameter("key", textRepositoryKey, params);
        MobileOptionsUtils.addStringCommandParameter("language", language, params);
        MobileOptionsUtils.addStringCommandParameter("gender", gender, params);
        
        MobileRepositoryItem repositoryItem = null;
        if (StringUtils.isEmpty(audioRepositoryKey)) {
            MobileRepositoryUtils repositoryUtils = new MobileRepositoryUtils(this);
            repositoryItem = repositoryUtils.getDefaultRepositoryKey(getExecutionId() + ".wav");
            audioRepositoryKey = repositoryItem.getKey();
        }
        // Always set, either to the caller's key or to the default item's key, because the
        // download below reads from the same key.
        params.put("repositoryFile", audioRepositoryKey);
        
        executeCommand(getExecutionId(), "text", "audio", params, "convert text to audio");
        try {
            InputStream stream = downloadMedia(audioRepositoryKey);
            // A null stream means the server produced no audio file at that key.
            if (stream == null) {
                throw new RuntimeException("Failed to download audio file from item '" + audioRepositoryKey + "'");
            }
            byte[] result = StreamUtils.read(stream);
            return result;
        } catch (IOException ex) {
            throw new RuntimeException("Failed to download audio file from item '" + audioRepositoryKey + "'", ex);
        } finally {
            if (repositoryItem != null) {
                repositoryItem.clean();
            }
        }
    }
}
