/*
 * Turns each forum action into one blocking POST through call, then wraps the reply with result
 * into an ApiResult whose data is parsed only when success is true. Sessions live in a per-module
 * table created on demand by getSession. loadConfig, signIn and logout write into these sessions,
 * and call reads the session token on every request, so a token stored by login is sent with the
 * next call. On failure, data stays null (for sign-in it is the session), and message carries the
 * server's reason.
 */
package com.wellaren.manager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.model.forum.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;

/**
 * Client of the forum server's JSON API at the forum module's url. Every call is a POST of a JSON
 * object to url + path, answered with {"success", "message", "data"}; a signed-in session sends
 * its token in X-Token. Calls block, so they run in tasks.
 */
public final class ForumManager {
	private final ApplicationContext appContext;
	/**
	 * Keyed by module id. Together with the synchronized getSession, this keeps two task threads
	 * from creating two sessions for one module.
	 */
	private final Hashtable<Long, UserSession> sessions = new Hashtable<Long, UserSession>();

	public ForumManager(ApplicationContext appContext) {
		this.appContext = appContext;
	}

	/**
	 * One session per forum module, signed out until login or register succeeds.
	 */
	public synchronized UserSession getSession(long moduleId) {
		// The check and the put happen under the lock, so every caller for a module gets the same
		// session object.
		UserSession session = sessions.get(moduleId);
		if (session == null) {
			session = new UserSession();
			sessions.put(moduleId, session);
		}
		return session;
	}

	public ApiResult<UserSession.ForumConfig> loadConfig(long moduleId) throws IOException, JSONException {
		JSONObject response = call(moduleId, "/config", new JSONObject());
		ApiResult<UserSession.ForumConfig> result = result(response, null);
		// A failed reply leaves the session's earlier forumConfig untouched.
		if (result.success) {
			JSONObject data = response.getJSONObject("data");
			result.data = new UserSession.ForumConfig();
			// Keys the server omits become null for allowRegistration and false for the two flags.
			result.data.allowRegistration = data.optString("allowRegistration", null);
			result.data.messageEnabled = data.optBoolean("messageEnabled");
			result.data.conversationEnabled = data.optBoolean("conversationEnabled");
			// Stored so that UserSession.isMessageEnabled and isConversationEnabled can read it
			// later.
			getSession(moduleId).forumConfig = result.data;
		}
		return result;
	}

	public ApiResult<UserSession> login(long moduleId, String username, String password) throws IOException, JSONException {
		JSONObject request = new JSONObject().put("username", username).put("password", password);
		// The reply goes to signIn, which fills this module's session only when success is true.
		return signIn(moduleId, call(moduleId, "/login", request));
	}

	public ApiResult<UserSession> register(long moduleId, String username, String password, String email, String name)
			throws IOException, JSONException {
		JSONObject request = new JSONObject().put("username", username).put("password", password)
				.put("email", email).put("name", name);
		return signIn(moduleId, call(moduleId, "/register", request));
	}

	public ApiResult<Object> resetPassword(long moduleId, String email) throws IOException, JSONException {
		// Only success and message matter here; data is always null.
		return result(call(moduleId, "/reset", new JSONObject().put("email", email)), null);
	}

	public ApiResult<List<ForumMessage>> getMessages(long moduleId, String boxId, int page, int pageSize)
			throws IOException, JSONException {
		JSONObject request = new JSONObject().put("box", boxId).put("page", page).put("size", pageSize);
		JSONObject response = call(moduleId, "/messages", request);
		ApiResult<List<ForumMessage>> result = result(response, null);
		if (result.success) {
			// When success is true, data must be an array of message objects, each mapped through
			// message. On failure, the result's data stays null.
			JSONArray data = response.getJSONArray("data");
			result.data = new ArrayList<ForumMessage>();
			for (int i = 0; i < data.length(); i++) {
				result.data.add(message(data.getJSONObject(i)));
			}
		}
		return result;
	}

	public ApiResult<ForumMessage> getMessage(long moduleId, String boxId, String messageId) throws IOException, JSONException {
		JSONObject response = call(moduleId, "/message", new JSONObject().put("box", boxId).put("id", messageId));
		ApiResult<ForumMessage> result = result(response, null);
		if (result.success) {
			result.data = message(response.getJSONObject("data"));
		}
		return result;
	}

	public ApiResult<Object> sendMessage(long moduleId, String userName, String subject, String body)
			throws IOException, JSONException {
		// Sent with whatever token this module's session holds at the time; the recipient is named
		// by user name.
		JSONObject request = new JSONObject().put("to", userName).put("subject", subject).put("body", body);
		return result(call(moduleId, "/send", request), null);
	}

	/**
	 * Forgets the token and user; the forum config stays.
	 */
	public void logout(long moduleId) {
		UserSession session = getSession(moduleId);
		session.token = null;
		session.user = null;
	}

	private ApiResult<UserSession> signIn(long moduleId, JSONObject response) throws JSONException {
		// The result's data is the session itself, signed in or not, so callers read the user from
		// it.
		UserSession session = getSession(moduleId);
		ApiResult<UserSession> result = result(response, session);
		if (result.success) {
			// The user is assigned before the token. A reply without a token therefore throws
			// JSONException with user already set, while isSignedIn stays false.
			JSONObject data = response.getJSONObject("data");
			JSONObject user = data.getJSONObject("user");
			session.user = new UserSession.User();
			session.user.userName = user.getString("userName");
			session.user.avatarUrl = user.optString("avatarUrl", null);
			session.user.profileUrl = user.optString("profileUrl", null);
			session.token = data.getString("token");
		}
		return result;
	}

	private static <T> ApiResult<T> result(JSONObject response, T data) {
		// A missing success reads as false, and a missing message as null.
		return new ApiResult<T>(response.optBoolean("success"), data, response.optString("message", null));
	}

	private static ForumMessage message(JSONObject json) {
		ForumMessage message = new ForumMessage();
		// Every field is optional, so list entries that carry no body parse with body null.
		message.id = json.optString("id", null);
		message.senderName = json.optString("senderName", null);
		message.subject = json.optString("subject", null);
		message.body = json.optString("body", null);
		return message;
	}

	private JSONObject call(long moduleId, String path, JSONObject request) throws IOException, JSONException {
		// The module's url is the API base: a url ending in /forum plus the path /login gives
		// /forum/login. An unknown module id yields a null module and a NullPointerException.
		URL url = new URL(appContext.moduleManager.getModule(moduleId).url + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// Both timeouts are 15 seconds, given in milliseconds. A silent server raises
			// SocketTimeoutException, which is an IOException.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Asking for an output stream makes HttpURLConnection send the request as a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("User-Agent", appContext.userAgent);
			// Read on every call, so logout or a replaced token affects the very next request.
			String token = getSession(moduleId).token;
			if (token != null) {
				connection.setRequestProperty("X-Token", token);
			}
			OutputStream out = connection.getOutputStream();
			out.write(request.toString().getBytes("UTF-8"));
			out.close();

			// Replies with status 400 or more are read from the error stream. A server's JSON
			// failure body therefore still reaches the caller as an ApiResult instead of an
			// IOException.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			// The whole body is read as one token; an empty body makes next() throw
			// NoSuchElementException.
			String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			return new JSONObject(text);
		} finally {
			// Runs after a return or an exception alike, releasing the connection.
			connection.disconnect();
		}
	}
}
