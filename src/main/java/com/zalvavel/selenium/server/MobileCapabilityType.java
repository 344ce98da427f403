package com.zalvavel.selenium.server;

/**
 * Capabilities used to configure the browser/device. 
 */
public class MobileCapabilityType {
    
  // Server
    /** The server host to connect to */
    static final String HOST = "host";

    //Authentication
    /** The username used for authenticating against the server */
    static final String USER = "user";
    /** The password used for authenticating against the server */
    static final String PASSWORD = "password";
    /** The security token used for authenticating against the server */
    static final String OFFLINE_TOKEN = "securityToken";
    /** The access token used for authenticating against the server */
    static final String ACCESS_TOKEN = "accessToken";
    
    //Device Selection
    /** The device to open */
    static final String DEVICE_NAME = "deviceName";
    /** The manufacturer of the device */
    static final String MANUFACTURER = "manufacturer";
    /** The model of the device */
    static final String MODEL = "model";
    /** The description of the device */
    static final String DESCRIPTION = "description";
    /** The location of the device */
    static final String LOCATION = "location";
    /** The network of the device */
    static final String NETWORK = "network";
    /** The resolution of the device */
    static final String RESOLUTION = "resolution";    
    /** The operability score of the device */
    static final String OPERABILITY_SCORE = "operabilityScore";    
    /** The timeout for the server to get a free device */
    static final String OPEN_DEVICE_TIMEOUT = "openDeviceTimeout";     
    /** Configuring if you want to perform audio playback */
    static final String DEVICE_AUDIO_PLAYBACK = "audioPlayback";
    /** Configuring if you want to run reset script on device */
    static final String RUN_DEVICE_RESET_SCRIPT = "runDeviceResetScript";
    /** Configuring the environment deployment */
    static final String AUTOMATION_INFRASTRUCTURE = "automationInfrastructure";
    /** Configuring the device type */
    static final String DEVICE_TYPE = "deviceType";
    /**
     * Specify to open a physical device of a particular browser version.
     */
    static final String BROWSER_VERSION = "browserVersion";
    /**
     * Specify to open a WebDriver host of a particular Windows Desktop App ID.
     */
    public static final String WIN_APP_ID = "winAppId";


    //App Selection    
    /** The platform name of the automated application (either Android or iOS). */
    static final String PLATFORM_NAME = "platformName";
    /** The platform version of the device. */
    static final String PLATFORM_VERSION = "platformVersion";
    /**
     * The app to install.
     * */
    static final String APP = "app";
    /** The package name of the app.*/
    public static final String APP_PACKAGE = "appPackage";
    /** The activity name of the app.*/
    public static final String APP_ACTIVITY = "appActivity";
    /** The activity that should be launched. */
    public static final String APP_WAIT_ACTIVITY = "appWaitActivity";
    /** The package to be launched. */
    public static final String APP_WAIT_PACKAGE = "appWaitPackage";
    /** Whether the app should not be stopped on reset. */
    public static final String APP_DONT_STOP_APP_ON_RESET = "dontStopAppOnReset";
    /** Configuring the automation engine compatibility */
    public static final String SELENIUM_COMPATIBILITY = "seleniumCompatibility";
    /**
     * Public, unlike the package-private keys above, so code outside this package can use it. The
     * name sent to the server is the string value, not the constant name.
     */
    public static final String SELENIUM_STAGED_COMPATIBILITY = "seleniumStagedForCompatibility";
    /**
     * Public like the key above. The capability is sent as "useHybridAppAsBrowser", so matching
     * must use that string, not the constant's name.
     */
    public static final String APPIUM_HYBRID_APP_GET_COMPATIBILITY = "useHybridAppAsBrowser";    
    /**Bundle Id of the Automated Application*/
    static final String BUNDLE_ID = "bundleId";

    // Reset
    /**Reset application when opening the device or opening the app*/
    static final String AUTO_LAUNCH = "autoLaunch";
    
    // Instrumentation
    /**Instrument application*/
    static final String AUTO_INSTRUMENT  = "autoInstrument";
    /**Instrument camera*/
    static final String CAMERA_INSTRUMENT  = "cameraInstrument";
    /**Instrument fingerprint*/
    static final String FINGERPRINT_INSTRUMENT  = "fingerprintInstrument";    
    /**Instrument sensor*/
    static final String SENSOR_INSTRUMENT  = "sensorInstrument";
    /**Instrument web view*/
    static final String AUTO_WEBVIEW  = "autoWebview";
    /**Do not delete app before installation*/
    static final String NO_RESET = "noReset";
    /**Complete reset where the app and all its data are deleted*/
    static final String FULL_RESET = "fullReset";
    /**Delete all application data before launch*/
    static final String DATA_RESET = "dataReset";
    
    //Device instance
    /**if you want to open specific device or the specific simulator*/
    static final String UDID = "udid";
    
    //Test automation
    /**The type of the automation*/
    static final String AUTOMATION_NAME = "automationName";    
    
    //Screenshot management
    /**Enable screen shot*/
    static final String TAKES_SCREENSHOT = "takesScreenshot";
    /**Specifying the screen shot format*/
    static final String SCREENSHOT_FORMAT = "screenshotFormat";
    /**Specify that you want to obtain high resolution screen shot images*/
    static final String SCREENSHOT_HIGH_RES = "highResolutionScreenshot";
    /**Capture screen on error*/
    static final String SCREENSHOT_ON_ERROR   = "screenshotOnError";
    
    //View port manipulation    
    /**Device orientation*/
    static final String ORIENTATION = "orientation";
    
    //Application arguments
    /**The intent action*/
    static final String INTENT_ACTION = "intentAction";
    /**The intent category*/
    static final String INTENT_CATEGORY = "intentCategory";
    /**The intent flags*/
    static final String INTENT_FLAGS = "intentFlags";
    /**The optional intent arguments*/
    static final String OPTIONAL_INTENT_ARGUMENTS = "optionalIntentArguments"; 
    
    /**Configuring the automation for compatibility when converting elements to HTML objects */
    static final String OBJECTS_OPTIMIZATION = "objectsOptimization";  
    
    /**
     * These are values rather than capability keys: the exact spellings of the two platforms that
     * the PLATFORM_NAME key describes.
     */
    public static final String ANDROID = "Android";
    public static final String IOS = "iOS";
    
    /** The wind tunnel persona ID */
    public static final String WIND_TUNNEL_PERSONA = "windTunnelPersona";
    
    /** The wind tunnel persona key */
    public static final String WIND_TUNNEL_PERSONA_KEY = "windTunnelPersonaKey";
    
    /** The coordinate of the wind tunnel location */
    public static final String WIND_TUNNEL_LOCATION = "windTunnelLocation";
    
    /** The wind tunnel location as free text address */
    public static final String WIND_TUNNEL_LOCATION_ADDRESS = "windTunnelLocationAddress";    
    
    /** The wind tunnel orientation */
    public static final String WIND_TUNNEL_ORIENTATION = "windTunnelOrientation";
    
    /** The wind tunnel virtual network speed */
    public static final String WIND_TUNNEL_VNETWORK = "windTunnelVNetwork";


      /**The wind tunnel apps that will run on the device before the automation starts */
      public static final String WIND_TUNNEL_BACKGROUND_APPS = "windTunnelBackgroundRunningApps";

    /**
     * Public and undocumented. It is sent under the key "espressoTest".
     */
    public static final String ESPRESSO_TEST = "espressoTest";
    
    /**Configuring if you want to instrument the application*/
    public static final String INSTRUMENTED_TEST_ENABLED = "instrumentedTestEnabled";
    
    /**Configuring the name of the script to be run before the session start */
    public static final String SCRIPT_NAME = "scriptName";
    
    /**Configuring the type of the script that should be run*/
    public static final String ENTITY_TYPE = "entityType";
    
    /** Set to "false" to disable session video recording */
    public static final String OUTPUT_VIDEO = "outputVideo";
    
    /** Set to "false" to disable session text report. */
    public static final String OUTPUT_REPORT = "outputReport";    
    
    /** Determine the visibility of artifacts, including devices, applications scripts reports and video. */
    public static final String OUTPUT_VISIBILITY = "outputVisibility";
    
    /** A prefix of a runtime parameter associated with the test execution. */
    public static final String RUNTIME_PREFIX = "runtime.";
    
    /** The test execution timeout */
    public static final String EXECUTION_TIMEOUT = "executionTimeout";

    /** The secured tunnel to be used by the test */
    public static final String TUNNEL_ID = "tunnelId";
}
