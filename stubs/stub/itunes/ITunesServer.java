package stub.itunes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stands in for the iTunes Search API: search?term=…&media=podcast answers, in its JSON shape, the
 * catalogue's podcasts whose collectionName holds the term, ignoring case.
 */
public final class ITunesServer {
	private final JSONArray catalogue;
	private HttpServer server;

	public ITunesServer(File catalogue) throws IOException, JSONException {
		this.catalogue = new JSONArray(new String(Files.readAllBytes(catalogue.toPath()), "UTF-8"));
	}

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/search", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Only term is read here. The real Search API also honours media, entity, country
				// and limit, which defaults to 50.
				String term = URLDecoder.decode(exchange.getRequestURI().getRawQuery().replaceAll(".*term=([^&]*).*", "$1"), "UTF-8").toLowerCase();
				try {
					JSONArray results = new JSONArray();
					for (int i = 0; i < catalogue.length(); i++) {
						if (catalogue.getJSONObject(i).getString("collectionName").toLowerCase().contains(term)) {
							results.put(catalogue.get(i));
						}
					}
					byte[] body = new JSONObject().put("resultCount", results.length()).put("results", results).toString().getBytes("UTF-8");
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} catch (JSONException e) {
					throw new IOException(e);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/search";
	}

	public void stop() {
		server.stop(0);
	}
}
