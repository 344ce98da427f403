package com.zalvavel.stub.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A stand-in for the mobile cloud server, which commands real devices and is not available here.
 * It answers the wire format of com.zalvavel.httpclient (see the README) on this machine: it keeps
 * executions with their reports, a media repository, reservations and the devices of
 * devices.json in memory, and runs device commands through its command handlers.
 * Start: {@code CloudStub <port> <user> <password>}.
 */
public class CloudStub {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final HttpServer _server;
	private final String _user;
	private final String _password;
	private final AtomicInteger _counter = new AtomicInteger();
	private final Map<String, Execution> _executions = new LinkedHashMap<String, Execution>();
	private final Map<String, byte[]> _repository = new LinkedHashMap<String, byte[]>();
	private final Map<String, ObjectNode> _reservations = new LinkedHashMap<String, ObjectNode>();
	private final Map<String, StubDevice> _devices = new LinkedHashMap<String, StubDevice>();
	private final List<CommandHandler> _handlers = new ArrayList<CommandHandler>();

	/**
	 * Starts the stand-in on the port, 0 for a free one, with the credentials it accepts.
	 * @throws IOException when the port cannot be opened or the catalogue read
	 */
	public CloudStub(int port, String user, String password) throws IOException {
		_user = user;
		_password = password;
		try (InputStream catalogue = CloudStub.class.getResourceAsStream("/devices.json")) {
			for (JsonNode device : MAPPER.readTree(catalogue)) {
				Map<String, String> properties = new LinkedHashMap<String, String>();
				device.fields().forEachRemaining(field -> properties.put(field.getKey(), field.getValue().asText()));
				_devices.put(properties.get("deviceId"), new StubDevice(properties));
			}
		}
		_handlers.add(new SessionCommands());
		_handlers.add(new DeviceCommands());
		_handlers.add(new EnvironmentCommands());
		_handlers.add(new BrowserCommands());
		_handlers.add(new NativeCommands());
		_handlers.add(new VisualCommands());
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		_server.createContext("/", this::serve);
		_server.start();
	}

	/**
	 * Runs the stand-in until the process is stopped.
	 * @param args the port, the user and the password
	 * @throws IOException when it cannot start
	 */
	public static void main(String[] args) throws IOException {
		CloudStub cloud = new CloudStub(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Stand-in cloud listening on " + cloud.getHost());
	}

	/** @return the host and port clients connect to, e.g. "127.0.0.1:8080" */
	public String getHost() {
		return "127.0.0.1:" + _server.getAddress().getPort();
	}

	/** Stops the stand-in. */
	public void stop() {
		_server.stop(0);
	}

	/** @return the devices by id */
	public Map<String, StubDevice> getDevices() {
		return _devices;
	}

	/** @return the device; an unknown one fails the command */
	public StubDevice getDevice(String deviceId) {
		StubDevice device = _devices.get(deviceId);
		if (device == null) {
			throw new CommandFailure("Unknown device " + deviceId);
		}
		return device;
	}

	/** @return the execution, or null */
	public synchronized Execution getExecution(String executionId) {
		return _executions.get(executionId);
	}

	/** @return the media repository item of the key; a missing one fails the command */
	public synchronized byte[] getMedia(String key) {
		byte[] content = _repository.get("media/" + key);
		if (content == null) {
			throw new CommandFailure("No repository item " + key);
		}
		return content;
	}

	/** Writes a media repository item. */
	public synchronized void putMedia(String key, byte[] content) {
		_repository.put("media/" + key, content);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			// A host given as an http:// URL by the IDE plug-in reaches the services under /nexperience.
			String path = exchange.getRequestURI().getPath().replaceFirst("^/nexperience/", "/");
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			if (path.startsWith("/reports/")) {
				serveReportPage(exchange, path.substring("/reports/".length()));
			} else if (!path.startsWith("/services/")) {
				sendError(exchange, 404, "No such service " + path);
			} else if (!_user.equals(query.get("user")) || !_password.equals(query.get("password"))) {
				sendError(exchange, 401, "Invalid user or password");
			} else {
				String[] parts = path.substring("/services/".length()).split("/", 2);
				String id = (parts.length > 1) ? parts[1] : null;
				String operation = query.get("operation");
				synchronized (this) {
					switch (parts[0]) {
					case "executions":
						serveExecution(exchange, id, operation, query);
						break;
					case "reports":
						serveReport(exchange, getExecutionByReport(id).getReport(), operation, query);
						break;
					case "repositories":
						serveRepository(exchange, id, operation, body);
						break;
					case "reservations":
						serveReservation(exchange, id, operation, query);
						break;
					default:
						sendError(exchange, 404, "No such service " + path);
					}
				}
			}
		} catch (ServiceError error) {
			sendError(exchange, error._code, error.getMessage());
		} catch (RuntimeException ex) {
			sendError(exchange, 500, String.valueOf(ex));
		}
	}

	private void serveExecution(HttpExchange exchange, String id, String operation, Map<String, String> query) throws IOException {
		if ("start".equals(operation)) {
			Execution execution = new Execution("E" + _counter.incrementAndGet(), getStartParams(query));
			_executions.put(execution.getId(), execution);
			execution.getReport().add("execution", "started");
			sendJson(exchange, startResult(exchange, execution));
			return;
		}
		Execution execution = _executions.get(id);
		if (execution == null) {
			throw new ServiceError(404, "Unknown execution " + id);
		}
		if (execution.isEnded()) {
			throw new ServiceError(409, "Execution " + id + " has ended");
		}
		switch (String.valueOf(operation)) {
		case "play":
			execution.setPlaying(true);
			execution.getReport().add("execution", "play started " + getStartParams(query));
			sendJson(exchange, startResult(exchange, execution));
			break;
		case "stop":
			if (!execution.isPlaying()) {
				throw new ServiceError(409, "Execution " + id + " has no play to stop");
			}
			execution.setPlaying(false);
			execution.getReport().add("execution", "play stopped");
			sendStatus(exchange);
			break;
		case "end":
			execution.end();
			execution.getReport().add("execution", "ended");
			sendStatus(exchange);
			break;
		case "command":
		case "dataCommand":
			sendJson(exchange, MAPPER.valueToTree(runCommand(execution, query)));
			break;
		default:
			throw new ServiceError(400, "Unknown operation " + operation);
		}
	}

	/**
	 * Runs a command through the first handler that takes it, and answers how it ended; a command
	 * on a device is also written to the device's log and answers the timers.
	 */
	private Map<String, String> runCommand(Execution execution, Map<String, String> query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, String> secureParams = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : query.entrySet()) {
			if (entry.getKey().startsWith("param.")) {
				params.put(entry.getKey().substring("param.".length()), entry.getValue());
			} else if (entry.getKey().startsWith("securedParam.")) {
				secureParams.put(entry.getKey().substring("securedParam.".length()), entry.getValue());
			}
		}
		Command command = new Command(this, execution, query.get("command"), query.get("subcommand"), params, secureParams);
		long start = System.nanoTime();
		String outcome;
		try {
			boolean handled = false;
			for (Iterator<CommandHandler> handlers = _handlers.iterator(); !handled && handlers.hasNext();) {
				handled = handlers.next().handle(command);
			}
			if (!handled) {
				throw new CommandFailure("UnknownCommand", "The stand-in cloud does not handle the command " + command.getName());
			}
			command.put("flowEndCode", "SUCCEEDED");
			outcome = "succeeded";
		} catch (CommandFailure failure) {
			command.put("flowEndCode", "FAILED");
			command.put("reason", failure.getReason());
			command.put("description", failure.getMessage());
			outcome = "failed: " + failure.getMessage();
		}
		execution.getReport().addCommand(command, outcome);
		StubDevice device = _devices.get(params.get("handsetId"));
		if (device != null) {
			long millis = (System.nanoTime() - start) / 1000000;
			device.log(command.getName() + " " + params.keySet() + " " + outcome);
			// The system, device and ux timers all get the same handling time measured here, and
			// timer.elapsed counts from the execution's start, whereas MobileTimerType describes
			// SYSTEM, DEVICE and UX as separate times and ELAPSED as the wall-clock time of the
			// one command.
			command.put("timer.system", Long.toString(millis));
			command.put("timer.device", Long.toString(millis));
			command.put("timer.ux", Long.toString(millis));
			command.put("timer.elapsed", Long.toString(System.currentTimeMillis() - execution.getStarted()));
		}
		return command.getAnswer();
	}

	private void serveReport(HttpExchange exchange, Report report, String operation, Map<String, String> query) throws IOException {
		switch (String.valueOf(operation)) {
		case "download":
			byte[] document = report.render(String.valueOf(query.get("format")));
			if (document == null) {
				throw new ServiceError(400, "Unknown report format " + query.get("format"));
			}
			send(exchange, 200, document);
			break;
		case "attachments":
			sendJson(exchange, MAPPER.valueToTree(report.getAttachmentPaths(query.get("deviceId"), query.get("type"), query.get("containerName"))));
			break;
		case "attachment":
			byte[] attachment = report.getAttachment(String.valueOf(query.get("path")), String.valueOf(query.get("type")));
			if (attachment == null) {
				throw new ServiceError(404, "No attachment " + query.get("path") + " of type " + query.get("type"));
			}
			send(exchange, 200, attachment);
			break;
		default:
			throw new ServiceError(400, "Unknown operation " + operation);
		}
	}

	/**
	 * Serves the report pages whose addresses a start answers: "{key}.html", "{key}.pdf" and the
	 * grid of all executions, "grid.html".
	 */
	private synchronized void serveReportPage(HttpExchange exchange, String page) throws IOException {
		if (page.equals("grid.html")) {
			StringBuilder grid = new StringBuilder("<html><body><table>");
			for (Execution execution : _executions.values()) {
				grid.append("<tr><td>").append(execution.getId()).append("</td><td>").append(execution.getScriptName())
						.append("</td><td>").append(execution.isEnded() ? "ended" : "running").append("</td></tr>");
			}
			send(exchange, 200, grid.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		int dot = page.lastIndexOf('.');
		byte[] document = (dot < 0) ? null : getExecutionByReport(page.substring(0, dot)).getReport().render(page.substring(dot + 1));
		if (document == null) {
			throw new ServiceError(404, "No report page " + page);
		}
		send(exchange, 200, document);
	}

	private void serveRepository(HttpExchange exchange, String resource, String operation, byte[] body) throws IOException {
		switch (String.valueOf(operation)) {
		case "upload":
			_repository.put(resource, body);
			sendStatus(exchange);
			break;
		case "download":
			send(exchange, 200, getItem(resource));
			break;
		case "delete":
			getItem(resource);
			_repository.remove(resource);
			sendStatus(exchange);
			break;
		default:
			throw new ServiceError(400, "Unknown operation " + operation);
		}
	}

	private void serveReservation(HttpExchange exchange, String id, String operation, Map<String, String> query) throws IOException {
		switch (String.valueOf(operation)) {
		case "create":
			ObjectNode answer = MAPPER.createObjectNode();
			ArrayNode ids = answer.putArray("reservationIds");
			long start = Long.parseLong(query.get("startTime"));
			long end = Long.parseLong(query.get("endTime"));
			for (String resourceId : query.get("resourceIds").split(",")) {
				if (!_devices.containsKey(resourceId)) {
					throw new ServiceError(404, "Unknown device " + resourceId);
				}
				checkFree(resourceId, start, end, null);
			}
			for (String resourceId : query.get("resourceIds").split(",")) {
				ObjectNode reservation = MAPPER.createObjectNode();
				reservation.put("id", "R" + _counter.incrementAndGet());
				reservation.put("resourceId", resourceId);
				reservation.put("reservedBy", _user);
				reservation.put("description", query.get("description"));
				reservation.put("startTime", start);
				reservation.put("endTime", end);
				_reservations.put(reservation.get("id").asText(), reservation);
				ids.add(reservation.get("id").asText());
			}
			sendJson(exchange, answer);
			break;
		case "list":
			ArrayNode list = MAPPER.createArrayNode();
			List<String> resourceIds = List.of(query.get("resourceIds").split(","));
			for (ObjectNode reservation : _reservations.values()) {
				if (resourceIds.contains(reservation.get("resourceId").asText())
						&& overlaps(reservation, parseTime(query.get("startTime"), Long.MIN_VALUE), parseTime(query.get("endTime"), Long.MAX_VALUE))) {
					list.add(reservation);
				}
			}
			sendJson(exchange, list);
			break;
		default:
			ObjectNode reservation = _reservations.get(id);
			if (reservation == null) {
				throw new ServiceError(404, "Unknown reservation " + id);
			}
			if ("info".equals(operation)) {
				sendJson(exchange, reservation);
			} else if ("delete".equals(operation)) {
				_reservations.remove(id);
				sendStatus(exchange);
			} else if ("update".equals(operation)) {
				long newStart = parseTime(query.get("startTime"), reservation.get("startTime").asLong());
				long newEnd = parseTime(query.get("endTime"), reservation.get("endTime").asLong());
				checkFree(reservation.get("resourceId").asText(), newStart, newEnd, id);
				reservation.put("startTime", newStart);
				reservation.put("endTime", newEnd);
				if (query.get("description") != null) {
					reservation.put("description", query.get("description"));
				}
				sendStatus(exchange);
			} else {
				throw new ServiceError(400, "Unknown operation " + operation);
			}
		}
	}

	/** Fails when another reservation of the device overlaps the time, or the time is empty. */
	private void checkFree(String resourceId, long start, long end, String exceptId) {
		if (end <= start) {
			throw new ServiceError(400, "A reservation must end after it starts");
		}
		for (ObjectNode reservation : _reservations.values()) {
			if (reservation.get("resourceId").asText().equals(resourceId) && !reservation.get("id").asText().equals(exceptId) && overlaps(reservation, start, end)) {
				throw new ServiceError(409, "Device " + resourceId + " is reserved by " + reservation.get("id").asText() + " at that time");
			}
		}
	}

	private static boolean overlaps(ObjectNode reservation, long start, long end) {
		return reservation.get("startTime").asLong() < end && reservation.get("endTime").asLong() > start;
	}

	private static long parseTime(String value, long defaultValue) {
		return (value == null) ? defaultValue : Long.parseLong(value);
	}

	private byte[] getItem(String resource) {
		byte[] content = _repository.get(resource);
		if (content == null) {
			throw new ServiceError(404, "No repository item " + resource);
		}
		return content;
	}

	private Execution getExecutionByReport(String reportKey) {
		for (Execution execution : _executions.values()) {
			if (execution.getReport().getKey().equals(reportKey)) {
				return execution;
			}
		}
		throw new ServiceError(404, "Unknown report " + reportKey);
	}

	private static Map<String, String> getStartParams(Map<String, String> query) {
		Map<String, String> params = new LinkedHashMap<String, String>(query);
		params.remove("operation");
		params.remove("user");
		params.remove("password");
		return params;
	}

	private static ObjectNode startResult(HttpExchange exchange, Execution execution) {
		String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/reports/";
		String key = execution.getReport().getKey();
		ObjectNode result = MAPPER.createObjectNode();
		result.put("executionId", execution.getId());
		result.put("reportKey", key);
		result.put("singleTestReportUrl", base + key + ".html");
		result.put("testGridReportUrl", base + "grid.html");
		result.put("reportPdfUrl", base + key + ".pdf");
		return result;
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					query.put(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void sendStatus(HttpExchange exchange) throws IOException {
		sendJson(exchange, MAPPER.createObjectNode().put("status", "Success"));
	}

	private static void sendJson(HttpExchange exchange, JsonNode json) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, 200, MAPPER.writeValueAsBytes(json));
	}

	private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
		send(exchange, code, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().put("errorMessage", message)));
	}

	private static void send(HttpExchange exchange, int code, byte[] content) throws IOException {
		exchange.sendResponseHeaders(code, content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}

	/** A request the cloud refuses, with its HTTP code. */
	private static class ServiceError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		private final int _code;

		ServiceError(int code, String message) {
			super(message);
			_code = code;
		}
	}
}
