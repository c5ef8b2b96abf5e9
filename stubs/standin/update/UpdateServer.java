// Stand-in for the app's update server, which can't be had. It serves a folder of packages named
// SCENE-PLATFORM-VERSIONCODE.apk: "check?scene=S&platform=P&version=N" answers the newest package
// for that scene and platform above version N, and "download/FILE" sends it.
package standin.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

	/**
	 * Serves the folder on a free local port, in this process, and answers the port. The
	 * update URL is then http://127.0.0.1:PORT/update/.
	 */
	public static int start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/update/check", exchange -> check(exchange, folder));
		server.createContext("/update/download/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/update/download/".length()));
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	private static void check(HttpExchange exchange, File folder) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(parts[0], parts.length > 1 ? parts[1] : "");
		}
		String prefix = query.get("scene") + "-" + query.get("platform") + "-";
		int newest = Integer.parseInt(query.get("version"));
		String newestFile = null;
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (name.startsWith(prefix) && name.endsWith(".apk")) {
				int version = Integer.parseInt(name.substring(prefix.length(), name.length() - 4));
				if (version > newest) {
					newest = version;
					newestFile = name;
				}
			}
		}
		String json = newestFile == null ? "{\"update\": false}"
				: "{\"update\": true, \"info\": \"version " + newest + "\", \"url\": \"download/" + newestFile + "\"}";
		send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
