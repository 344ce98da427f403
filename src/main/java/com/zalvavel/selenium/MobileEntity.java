package com.zalvavel.selenium;

import com.zalvavel.httpclient.Credentials;
import com.zalvavel.httpclient.IParameter;
import com.zalvavel.httpclient.execution.ScriptExecutionStatusParameter;
import com.zalvavel.httpclient.utils.StringUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileHttpServerConnector;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.StaleElementReferenceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for objects that send device commands through an IMobileServerConnector. Subclasses decide
 * how responses are processed.
 */
public abstract class MobileEntity {

    /**
     * Compared ignoring case against the flow end code.
     */
    private static final String SUCCEEDED = "succeeded";
    /**
     * A reason with this exact value turns the response into "false" instead of an exception.
     */
    private static final String VALIDATION_FAILURE = "ValidationFailure";

    public static final String SERVER_CONNECTOR = "serverConnector";

    /**
     * A failure with this reason, compared ignoring case, raises StaleElementReferenceException
     * instead of RuntimeException.
     */
    public static final String STALE_ELEMENT_REFERENCE_REASON = "HandsetStaleElementReferenceError";

    private static final Logger _logger = LoggerFactory.getLogger(MobileEntity.class);

    protected IMobileServerConnector _serverConnector;

    /**
     * Leaves the connector null until createServerConnector is called.
     */
    MobileEntity() {
    }

    MobileEntity(IMobileServerConnector serverConnector) {
        _serverConnector = serverConnector;
    }

    /**
     * Creates an object used to communicate with server by sending HTTP requests
     * @param host Name of host connecting to
     * @param credentials SecurityToken/UserName&Password credentials used to for
     *                    authentication with server
     */
    void createServerConnector(String host, Credentials credentials, Capabilities capabilities) {
        // Try to get external connector if exists
        if (capabilities != null) {
            // A connector supplied under the "serverConnector" capability takes precedence. It
            // must implement IMobileServerConnector, or the cast throws ClassCastException. A
            // missing capability yields null and falls through.
            _serverConnector =
                    (IMobileServerConnector) capabilities.getCapability(SERVER_CONNECTOR);
        }

        // Create regular connector
        if (_serverConnector == null) {
            // Created only when no connector was supplied; an existing non-null connector is kept.
            _serverConnector = new MobileHttpServerConnector(host,
                                                             credentials,
                                                             capabilities);
        }
    }

    /**
     * Executes the given command on the cloud and returns the result
     * @param command Command to execute on the cloud
     * @param subcommand Command to execute on the cloud
     * @param params The parameters of the command to execute
     * @param operation Operation being executed
     * @return The result of command execution
     */
    protected String executeCommand(String executionId,
                                    String command,
                                    String subcommand,
                                    Map<String, String> params,
                                    String operation) {
        // No secured parameters.
        return executeCommand(executionId, command, subcommand, params, null, operation);
    }

    /**
     * Executes the given command on the cloud and returns the result
     * @param command Command to execute on the cloud
     * @param subcommand Command to execute on the cloud
     * @param params The parameters of the command to execute
     * @param securedParam secured parameters of the command (their values are not logged)
     * @param operation Operation being executed
     * @return The result of command execution
     */
    protected String executeCommand(String executionId,
                                    String command,
                                    String subcommand,
                                    Map<String, String> params,
                                    Map<String, String> securedParam,
                                    String operation) {
        // Logs only params. Secured values travel in a separate map and never reach this log line.
        String fullCommandName = printCommand(command, subcommand, params);
        Map<String, String> responseValues = _serverConnector.executeCommand(executionId,
                                                                             command,
                                                                             subcommand,
                                                                             params,
                                                                             securedParam,
                                                                             operation);
        return processResponse(fullCommandName, responseValues);
    }

    /**
     * Executes the given command on the cloud and returns the result
     * @param command Command to execute on the cloud
     * @param subcommand Command to execute on the cloud
     * @param params The parameters of the command to execute
     * @param operation Operation being executed
     * @return The result of command execution
     */
    protected String executeDataCommand(String executionId,
                                        String command,
                                        String subcommand,
                                        Map<String, String> params,
                                        String operation) {
        return executeDataCommand(executionId, command, subcommand, params, null, operation);
    }

    /**
     * Executes the given command on the cloud and returns the result
     * @param command Command to execute on the cloud
     * @param subcommand Command to execute on the cloud
     * @param params The parameters of the command to execute
     * @param securedParameters Map of parameter names that should not be logged
     * @param operation Operation being executed
     * @return The result of command execution
     */
    String executeDataCommand(String executionId,
                                        String command,
                                        String subcommand,
                                        Map<String, String> params,
                                        Map<String, String> securedParameters,
                                        String operation) {
        String fullCommandName = printCommand(command, subcommand, params);
        Map<String, String> responseValues = _serverConnector.executeDataCommand(executionId,
                                                                                 command,
                                                                                 subcommand,
                                                                                 params,
                                                                                 securedParameters,
                                                                                 operation);
        return processResponse(fullCommandName, responseValues);
    }

    /**
     * Prints out to the log the given command and parameters to be executed.<br/>
     * Returns the full name of the command executed, as a combination of the command and sub command
     * @param command Command to execute
     * @param subcommand Sub command to execute
     * @param params Parameters of the command to execute
     * @return Full name of the command executed
     */
    String printCommand(String command, String subcommand, Map<String, String> params) {
        // Example: "media" and "get" give "media get". A null subcommand gives just the command.
        String fullCommandName = (subcommand == null) ? command : (command + " " + subcommand);
        _logger.info("Executing command " + fullCommandName + " with parameters " + params);
        return fullCommandName;
    }

    protected abstract String processResponse(String fullCommandName,
                                              Map<String, String> responseValues);

    /**
     * Common result (output parameters) processing and generation of errors .<br/>
     * If the command failed on validation, "false" is returned.<br/>
     * If the script has run successfully, the result (execution output parameter) is returned.<br/>
     * If there's an error, an exception is thrown with information regarding the error.
     * @param fullCommandName Full command name trying to execute to print out in log messages
     * @param responseValues Result of running the command that contains the status and result.
     * @return String representing the return value of the device command after validating that the
     *         returned call was successful.
     */
    String processCommonResponse(String fullCommandName, Map<String, String> responseValues) {
        if (_logger.isDebugEnabled()) {
            _logger.debug("responseValues = " + responseValues);
        }
        String reason = getResponseValue(ScriptExecutionStatusParameter.REASON, responseValues);
        String returnValue;
        // A validation failure is checked first and returns "false" whatever the flow end code,
        // without throwing.
        if (!StringUtils.isEmpty(reason) && reason.equals(VALIDATION_FAILURE)) {
            returnValue = Boolean.toString(false);
        }
        else {
            String flowEndCode = getResponseValue(ScriptExecutionStatusParameter.FLOW_END_CODE, responseValues);
            // A missing flow end code counts as failure, as does any value other than "succeeded"
            // (any case).
            if (StringUtils.isEmpty(flowEndCode) || (!flowEndCode.equalsIgnoreCase(SUCCEEDED))) {
                String description = getResponseValue(ScriptExecutionStatusParameter.DESCRIPTION, responseValues);
                String msg = "Failed to execute command " + fullCommandName;
                if (description != null) {
                    msg += ": " + description;
                }

                // The stale check runs only on the failure path and uses the reason, not the
                // description.
                if( STALE_ELEMENT_REFERENCE_REASON.equalsIgnoreCase(reason) ) {
                    throw new StaleElementReferenceException(msg);
                }
                throw new RuntimeException(msg);
            }
            // May be null if the response carries no return value.
            returnValue = getResponseValue(ScriptExecutionStatusParameter.RETURN_VALUE, responseValues);
        }
        _logger.info("Got return value: " + returnValue);
        return returnValue;
    }

    /**
     * Gets the value of the given parameter from the given map from response keys to response
     * values.
     *
     * @param parameter    The name of the parameter to get its value
     * @param responseValues The map from the response parameter key to its associated value.
     * @return The associated value, null if no value is found for the given parameter.
     */
    String getResponseValue(IParameter parameter,
                            Map<String, String> responseValues) {
        // Keyed by the parameter's URL form. responseValues must not be null.
        String value = responseValues.get(parameter.asUrlParameter());
        return value;
    }

    /**
     * Gets operation result from the given value and converts it to Boolean
     * @param result Result of operation that its value is to be get
     * @param source Name of operation being checked
     * @return The Boolean representation of the result value
     */
    protected Boolean getBooleanResult(String result, String source) {
        // A null result throws. Any non-null text other than "true" gives false.
        if (result == null) {
            throw new RuntimeException("Failed to get " + source);
        }
        Boolean success = Boolean.valueOf(result);
        return success;
    }

    /**
     * Parses the given return value, containing a comma-separated list of string,
     * and returns the result which is a list of strings.
     * @param result String that contains a list of comma separated string values
     * @return List of string
     */
    List<String> getListResult(String result) {
        List<String> elements = StringUtils.asList(result);
        return elements;
    }

    public IMobileServerConnector getServerConnector() {
        return _serverConnector;
    }

    protected void assertParamNotNull(String paramName, Object paramValue) {
        if( paramValue == null ) {
            throw new RuntimeException(paramName + " can't be null");
        }
    }

    /**
     * Checked for null first, so isEmpty is never called on null.
     */
    void assertParamNotEmpty(String paramName, Collection paramValue) {
        assertParamNotNull(paramName, paramValue);
        if( paramValue.isEmpty() ) {
            throw new RuntimeException(paramName + " can't be empty");
        }
    }

    void assertStatus(String status, String operation) {
        // status must not be null. Matches "success" ignoring case.
        if (! status.equalsIgnoreCase("success")) {
            throw new RuntimeException("Failed to " + operation + ". Returned status is " + status);
        }
    }

    /**
     * Handles escaping for less common characters.
     *  @see StringEscapeUtils#unescapeXml(String)
     */
    protected String unescapeXML(String escapedXml) {
        // A null input gives null.
        String result = StringEscapeUtils.unescapeXml(escapedXml);
        return result;
    }

}
