/*
 * Serves a JSON forum API over HTTP on a loopback port, keeping users, sign-in tokens and message
 * boxes in memory after loading config and users from a seed file. The last path segment picks the
 * action, and the X-Token header maps to a signed-in user name. Each handled request gets HTTP 200
 * with a success flag and either data or the exception's message. Register and login return a new
 * token, which the message actions require.
 */
package stub.forum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stands in for the forum server that ForumManager talks to: its JSON API on localhost, with users,
 * sign-in tokens and message boxes in memory, seeded from a data file.
 */
public final class ForumServer implements HttpHandler {
	private final JSONObject config;
	private final JSONObject users;
	private final Map<String, String> tokens = new HashMap<String, String>();
	private HttpServer server;
	private String url;

	public ForumServer(File seedFile) throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
		config = seed.getJSONObject("config");
		users = seed.getJSONObject("users");
	}

	/**
	 * Binds a free port and returns the forum module's url.
	 */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/forum", this);
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/forum";
		return url;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String text;
		try {
			JSONObject request = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			text = "{\"success\":true,\"data\":" + answer(path.substring(path.lastIndexOf('/')), request,
					tokens.get(exchange.getRequestHeaders().getFirst("X-Token"))) + "}";
		} catch (Exception ex) {
			text = "{\"success\":false,\"message\":" + JSONObject.quote(ex.getMessage()) + "}";
		}
		byte[] bytes = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private Object answer(String path, JSONObject request, String me) throws Exception {
		String name = request.optString("username");
		if (path.equals("/config")) {
			return config;
		} else if (path.equals("/register")) {
			if (users.has(name)) {
				throw new Exception("That user name is taken");
			}
			users.put(name, request.put("boxes", new JSONObject("{\"inbox\":[],\"conversation\":[]}")));
		} else if (path.equals("/reset")) {
			for (Iterator<String> names = users.keys(); names.hasNext();) {
				if (users.getJSONObject(names.next()).getString("email").equals(request.getString("email"))) {
					return null;
				}
			}
			throw new Exception("No user has that email address");
		}
		if (path.equals("/login") || path.equals("/register")) {
			JSONObject user = users.optJSONObject(name);
			if (user == null || !user.getString("password").equals(request.getString("password"))) {
				throw new Exception("Wrong user name or password");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, name);
			return new JSONObject().put("token", token).put("user", new JSONObject().put("userName", name)
					.put("avatarUrl", url + "/avatar/" + name + ".png").put("profileUrl", url + "/profile/" + name));
		}
		if (me == null) {
			throw new Exception("Please sign in");
		}
		if (path.equals("/send")) {
			JSONObject to = users.optJSONObject(request.getString("to"));
			if (to == null) {
				throw new Exception("No such user");
			}
			JSONArray inbox = to.getJSONObject("boxes").getJSONArray("inbox");
			inbox.put(request.put("id", String.valueOf(inbox.length() + 1)).put("senderName", me));
			return null;
		}
		JSONArray box = users.getJSONObject(me).getJSONObject("boxes").getJSONArray(request.getString("box"));
		if (path.equals("/messages")) {
			JSONArray page = new JSONArray();
			int size = request.getInt("size");
			for (int i = request.getInt("page") * size; i < box.length() && page.length() < size; i++) {
				JSONObject message = box.getJSONObject(i);
				page.put(new JSONObject().put("id", message.get("id")).put("senderName", message.get("senderName"))
						.put("subject", message.get("subject")));
			}
			return page;
		}
		for (int i = 0; i < box.length(); i++) {
			if (box.getJSONObject(i).getString("id").equals(request.getString("id"))) {
				return box.getJSONObject(i);
			}
		}
		throw new Exception("No such message");
	}
}
