// Stands in for the app's one server (appInterface.do and its /upload files), on a loopback port, state seeded from the data files in data/.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AppServer {
	/** One business code (YWMA, or YWMA/CZMA): answers the payload CZFH (null for none) or throws Fail. */
	interface Code {
		JsonElement run(JsonObject body, Map<String, byte[]> files);
	}

	/** An answer other than 000000. */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final Map<String, Code> codes = new HashMap<>();
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer http;
	/** Files uploaded to this server, by name under /upload/. */
	final Map<String, byte[]> uploads = new HashMap<>();

	private AppServer(int port) throws IOException {
		seed("seed.json");
		ProjectCodes.register(this);
		SearchCodes.register(this);
		OrderCodes.register(this);
		MineCodes.register(this);
		UserCodes.register(this);
		DiaryCodes.register(this);
		CircleCodes.register(this);
		AddrCodes.register(this);
		QuestionCodes.register(this);
		EncyclopediaCodes.register(this);
		HospitalCodes.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/asmApp/app/appInterface.do", this::api);
		http.createContext("/upload/", this::file);
		http.start();
	}

	public static AppServer start(int port) {
		try {
			return new AppServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
	}

	private void api(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		parse(ex, form, files);
		String czjg = "000000", czms = "操作成功";
		JsonElement czfh = null;
		try {
			JsonObject b = JsonParser.parseString(form.get("msg")).getAsJsonObject().getAsJsonObject("MSG");
			Code c = codes.getOrDefault(str(b, "YWMA") + "/" + str(b, "CZMA"), codes.get(str(b, "YWMA")));
			if (c == null)
				throw new Fail("999999", "未知业务");
			czfh = c.run(b, files);
		} catch (RuntimeException e) {
			czjg = e instanceof Fail ? ((Fail) e).code : "999999";
			czms = String.valueOf(e.getMessage());
		}
		JsonObject msg = new JsonObject(), env = new JsonObject();
		msg.addProperty("CZJG", czjg);
		msg.addProperty("CZMS", czms);
		msg.add("CZFH", czfh);
		env.addProperty("SIGNATURE", "");
		env.add("MSG", msg);
		send(ex, 200, "application/json; charset=UTF-8", gson.toJson(env).getBytes(UTF_8));
	}

	/** Form fields of a urlencoded or multipart body; multipart file parts go to files by part name. */
	private static void parse(HttpExchange ex, Map<String, String> form, Map<String, byte[]> files) throws IOException {
		byte[] in = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("multipart/")) {
			for (String kv : new String(in, UTF_8).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					form.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
			return;
		}
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
			int i = part.indexOf("\r\n\r\n");
			if (i < 0)
				continue;
			String head = part.substring(0, i), name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			byte[] data = part.substring(i + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (head.contains("filename="))
				files.put(name, data);
			else
				form.put(name, new String(data, UTF_8));
		}
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/upload/".length());
		if (uploads.containsKey(name)) {
			send(ex, 200, "image/jpeg", uploads.get(name));
			return;
		}
		try (InputStream in = AppServer.class.getResourceAsStream("data/upload/" + name)) {
			if (in == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), in.readAllBytes());
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	// ---- for the handlers ----

	/** Adds the rows of a data file ({table: [rows]}) to the tables. */
	void seed(String file) throws IOException {
		try (Reader r = new InputStreamReader(AppServer.class.getResourceAsStream("data/" + file), UTF_8)) {
			for (Map.Entry<String, JsonElement> t : JsonParser.parseReader(r).getAsJsonObject().entrySet())
				for (JsonElement row : t.getValue().getAsJsonArray())
					table(t.getKey()).add(row.getAsJsonObject());
		}
	}

	void on(String code, Code c) {
		codes.put(code, c);
	}

	List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	List<JsonObject> where(String table, String key, String value) {
		return table(table).stream().filter(r -> str(r, key).equals(value)).toList();
	}

	JsonObject find(String table, String key, String value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	String nextId(String table, String key) {
		return String.valueOf(table(table).stream().mapToInt(r -> Integer.parseInt(str(r, key))).max().orElse(0) + 1);
	}

	/** Keeps an uploaded picture; answers its path on this server. */
	synchronized String upload(byte[] data) {
		String name = "u" + (uploads.size() + 1) + ".jpg";
		uploads.put(name, data);
		return "/upload/" + name;
	}

	/** A path on this server ("/upload/x.png") as an absolute URL. */
	String abs(String path) {
		return getUrl() + path;
	}

	/** HTML whose pictures' paths on this server (src="/...") are absolute URLs. */
	String absSrc(String html) {
		return html.replace("src=\"/", "src=\"" + getUrl() + "/");
	}

	/** Rows by the number in key, newest (highest) first. */
	static Comparator<JsonObject> newest(String key) {
		return Comparator.comparingInt((JsonObject r) -> Integer.parseInt(str(r, key))).reversed();
	}

	/** This moment in the pattern's form. */
	static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The given keys of a row, missing ones as "". */
	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			o.addProperty(k, str(row, k));
		return o;
	}

	/** {totalCount, pageList} of the body's page (pageIndex 1-based, pageSize; none: all); page 1 empty throws noData. */
	static JsonObject page(JsonObject b, List<JsonObject> rows, String noData) {
		int index = str(b, "pageIndex").isEmpty() ? 1 : Integer.parseInt(str(b, "pageIndex"));
		int size = str(b, "pageSize").isEmpty() ? rows.size() : Integer.parseInt(str(b, "pageSize"));
		if (rows.isEmpty() && index <= 1)
			throw new Fail(noData, "暂无数据");
		JsonArray list = new JsonArray();
		rows.stream().skip((long) (index - 1) * size).limit(size).forEach(list::add);
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", String.valueOf(rows.size()));
		o.add("pageList", list);
		return o;
	}
}
