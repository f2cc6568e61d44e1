/*
 * Stand-in for Emoword's back end, which cannot be had here: a small HTTP server on loopback
 * that answers the app's requests from the files in stubs/server/data.
 *   POST /index.php  task=getAllGroups|updateWords (page=N, updateWords: version=N), task=feedback (content=...)
 *   POST /font.json  the fonts, linked to its own files
 *   GET  /version.json, GET /files/<name>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackEnd {
	/** rows a page of groups or words holds */
	public static final int PAGE_SIZE = 2;

	private final File data;
	private final HttpServer server;
	private final List<String> feedback = new ArrayList<String>();

	/** starts serving the data folder on 127.0.0.1, at port or (0) a free one */
	public BackEnd(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					answer(ex);
				} catch (JSONException e) {
					send(ex, 500, e.toString().getBytes("UTF-8"));
				}
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<String> getFeedback() {
		return feedback;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
		String task = form.get("task");
		if (path.equals("/index.php") && "getAllGroups".equals(task)) {
			sendJson(ex, page(read("groups.json"), form).toString());
		} else if (path.equals("/index.php") && "updateWords".equals(task)) {
			// pages of the words above the app's version; maxVersion over all of them
			JSONArray words = read("words.json"), newer = new JSONArray();
			int from = form.containsKey("version") ? Integer.parseInt(form.get("version")) : 0;
			int max = 0;
			for (int i = 0; i < words.length(); i++) {
				int version = words.getJSONObject(i).getInt("version");
				max = Math.max(max, version);
				if (version > from) {
					newer.put(words.get(i));
				}
			}
			sendJson(ex, page(newer, form).put("maxVersion", max).toString());
		} else if (path.equals("/index.php") && "feedback".equals(task) && form.containsKey("content")) {
			feedback.add(form.get("content"));
			sendJson(ex, new JSONObject().put("result", "success").toString());
		} else if (path.equals("/font.json")) {
			sendJson(ex, fonts().toString());
		} else if (path.equals("/version.json")) {
			sendJson(ex, text("version.json").replace("{base}", getUrl()));
		} else if (path.startsWith("/files/") && file(path.substring(7)).isFile()) {
			send(ex, 200, Files.readAllBytes(file(path.substring(7)).toPath()));
		} else {
			send(ex, 404, new byte[0]);
		}
	}

	private JSONObject page(JSONArray all, Map<String, String> form) throws JSONException {
		int totalPage = Math.max(1, (all.length() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = form.containsKey("page") ? Integer.parseInt(form.get("page")) : 1;
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.length() && i < page * PAGE_SIZE; i++) {
			rows.put(all.get(i));
		}
		return new JSONObject().put("data", rows).put("page", page).put("totalPage", totalPage);
	}

	/** fonts.json names each font's files; links and sizes come from those files */
	private JSONArray fonts() throws IOException, JSONException {
		JSONArray fonts = read("fonts.json");
		JSONArray res = new JSONArray();
		for (int i = 0; i < fonts.length(); i++) {
			JSONObject f = fonts.getJSONObject(i);
			res.put(new JSONObject().put("name", f.getString("name"))
					.put("uploader", f.getString("uploader"))
					.put("size", String.format("%.1fKB", file(f.getString("font")).length() / 1024.0))
					.put("preview", link(f.getString("preview")))
					.put("detail", link(f.getString("detail")))
					.put("font", link(f.getString("font"))));
		}
		return res;
	}

	private String link(String name) {
		return getUrl() + "/files/" + name;
	}

	private File file(String name) {
		return new File(new File(data, "files"), new File(name).getName());
	}

	private JSONArray read(String name) throws IOException, JSONException {
		return new JSONArray(text(name));
	}

	private String text(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), "UTF-8");
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void sendJson(HttpExchange ex, String json) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, 200, json.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
