/*
 * Stand-in for the shop's server, which cannot be had. It answers the app's requests on this
 * machine (see host_url in res/values/strings.xml), on the JDK's com.sun.net.httpserver and Gson.
 * It keeps its state in memory, seeded from stubs/server/data.json and its data-<part>.json
 * files: it checks the shop token, signs users in, and does the real work of each endpoint the app
 * calls. Every reply is a JSON object with "state" (1 = success) and "msg", plus the endpoint's own
 * keys, which are the field names of the app's beans.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

	/** What an endpoint does with a request: the reply's own keys, or a Refusal. */
	public interface Endpoint {
		JsonObject handle(Req req);
	}

	/** A request the server refuses: the reply carries state 0 and this message. */
	public static class Refusal extends RuntimeException {
		public Refusal(String msg) {
			super(msg);
		}
	}

	/** A request's parameters (query, form or multipart) and uploaded files. */
	public static class Req {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();

		public String param(String name) {
			return params.get(name);
		}

		/** A parameter that must be sent. */
		public String need(String name) {
			String value = params.get(name);
			if (value == null || value.isEmpty()) {
				throw new Refusal("缺少参数 " + name);
			}
			return value;
		}

		public int intParam(String name, int fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
		}

		/**
		 * The page that the request's currentPage and pageRecords (8 when not sent) ask for, the
		 * rows under listKey and the page info under "pageinfo".
		 */
		public JsonObject page(List<JsonObject> rows, String listKey) {
			return StubServer.page(rows, Math.max(1, intParam("currentPage", 1)), intParam("pageRecords", 8), listKey,
					"pageinfo");
		}

		/** The JSON object sent as the "params" parameter. */
		public JsonObject json() {
			return JsonParser.parseString(need("params")).getAsJsonObject();
		}
	}

	public static final Gson GSON = new Gson();

	private final HttpServer server;

	private final File dataFile;

	/** The seed data, changed in place as requests come. */
	public JsonObject data;

	private String token;

	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();

	/** Uploaded files by name, served back under /files/. */
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	/** Every request's action and parameters, in order, for tests to read. */
	public final List<Map<String, String>> log = new ArrayList<Map<String, String>>();

	private int nextFile = 1;

	public StubServer(int port, File dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", this::serve);
		CommonEndpoints.register(this);
		HotelEndpoints.register(this);
		GoodsEndpoints.register(this);
		MessageEndpoints.register(this);
		StoreEndpoints.register(this);
		OrderEndpoints.register(this);
	}

	/** Puts the seed data back, as on a fresh start. */
	public synchronized void reset() throws IOException {
		data = read(dataFile);
		// each part of the shop may keep its seed data in a data-<part>.json beside data.json
		File[] parts = dataFile.getParentFile().listFiles((dir, name) -> name.matches("data-.+\\.json"));
		java.util.Arrays.sort(parts);
		for (File part : parts) {
			for (Map.Entry<String, JsonElement> entry : read(part).entrySet()) {
				data.add(entry.getKey(), entry.getValue());
			}
		}
		token = data.get("token").getAsString();
		files.clear();
		synchronized (log) {
			log.clear();
		}
	}

	private static JsonObject read(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Registers what the server does for an action (the "a" of /index.php?...&a=action). */
	public void on(String action, Endpoint endpoint) {
		endpoints.put(action, endpoint);
	}

	/** The address of the server, for URLs it hands out. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Keeps an uploaded file and returns the address it is served at. */
	public synchronized String store(String originalName, byte[] content) {
		String dot = originalName != null && originalName.contains(".")
				? originalName.substring(originalName.lastIndexOf('.')) : "";
		String name = "f" + (nextFile++) + dot;
		files.put(name, content);
		return base() + "/files/" + name;
	}

	/** The section of the seed data with that name, an array of objects. */
	public JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	/** The object in a table whose key field equals value, or null. */
	public static JsonObject find(JsonArray table, String key, String value) {
		for (JsonElement row : table) {
			JsonElement field = row.getAsJsonObject().get(key);
			if (field != null && !field.isJsonNull() && field.getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/** The row of a table whose key equals value; a missing one refuses the request with that text. */
	public JsonObject row(String table, String key, String value, String missing) {
		JsonObject row = find(table(table), key, value);
		if (row == null) {
			throw new Refusal(missing);
		}
		return row;
	}

	/** A user of the seed data, by id. */
	public JsonObject user(String userid) {
		return row("users", "userid", userid, "用户不存在");
	}

	/** A goods of the seed data, by id. */
	public JsonObject goods(String id) {
		return row("goods", "id", id, "商品不存在");
	}

	/** A seed path ("/img/...") as a full address; full addresses and empty values stay. */
	public String url(String path) {
		return path.startsWith("/") ? base() + path : path;
	}

	/**
	 * One page of rows: puts the page's rows under listKey and the page info (currentPage,
	 * totalPages, totalRecords) under pageKey.
	 */
	public static JsonObject page(List<JsonObject> rows, int currentPage, int pageRecords, String listKey,
			String pageKey) {
		int total = rows.size();
		int pages = Math.max(1, (total + pageRecords - 1) / pageRecords);
		JsonArray list = new JsonArray();
		for (int i = (currentPage - 1) * pageRecords; i >= 0 && i < total && i < currentPage * pageRecords; i++) {
			list.add(rows.get(i));
		}
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("currentPage", currentPage);
		pageInfo.addProperty("totalPages", pages);
		pageInfo.addProperty("totalRecords", total);
		JsonObject reply = new JsonObject();
		reply.add(listKey, list);
		reply.add(pageKey, pageInfo);
		return reply;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/") || path.startsWith("/img/")) {
			byte[] content = path.startsWith("/img/") ? image(path.substring("/img/".length()))
					: files.get(path.substring("/files/".length()));
			if (content == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, content.length);
				exchange.getResponseBody().write(content);
			}
			exchange.close();
			return;
		}
		JsonObject reply;
		Req req = new Req();
		try {
			parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
			String action = req.params.remove("a");
			req.params.remove("g");
			req.params.remove("m");
			readBody(exchange, req);
			synchronized (log) {
				Map<String, String> entry = new LinkedHashMap<String, String>(req.params);
				entry.put("a", action);
				log.add(entry);
			}
			Endpoint endpoint = action == null ? null : endpoints.get(action);
			if (endpoint == null) {
				throw new Refusal("未知接口 " + action);
			}
			checkToken(req);
			synchronized (this) {
				reply = endpoint.handle(req);
			}
			reply.addProperty("state", 1);
			reply.addProperty("msg", "成功");
		} catch (Refusal refusal) {
			reply = new JsonObject();
			reply.addProperty("state", 0);
			reply.addProperty("msg", refusal.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = new JsonObject();
			reply.addProperty("state", 0);
			reply.addProperty("msg", "请求有误: " + e);
		}
		byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A picture of the seed data, from stubs/server/images. */
	private byte[] image(String name) throws IOException {
		File file = new File(new File(dataFile.getParentFile(), "images"), name);
		return name.contains("/") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
	}

	/** A request that sends a token, at the top or inside its "params" JSON, must send the shop's. */
	private void checkToken(Req req) {
		String sent = req.param("token");
		if (sent == null && req.param("params") != null && req.param("params").startsWith("{")) {
			JsonElement inner = req.json().get("token");
			sent = inner == null || inner.isJsonNull() ? null : inner.getAsString();
		}
		if (sent != null && !sent.equals(token)) {
			throw new Refusal("token无效");
		}
	}

	private static void parseQuery(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.put(key, value);
		}
	}

	private static void readBody(HttpExchange exchange, Req req) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		byte[] body = buffer.toByteArray();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.length == 0 || type == null) {
			return;
		}
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), req);
		} else {
			parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = between(headers, "name=\"", "\"");
			String fileName = headers.contains("filename=\"") ? between(headers, "filename=\"", "\"") : null;
			if (fileName == null) {
				req.params.put(name, new String(content, StandardCharsets.UTF_8));
			} else {
				req.files.put(name, content);
				req.fileNames.put(name, fileName);
			}
			start = next;
		}
	}

	private static String between(String text, String from, String to) {
		int a = text.indexOf(from) + from.length();
		return text.substring(a, text.indexOf(to, a));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
