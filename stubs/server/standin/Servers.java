// Stand-in for the servers that the app calls by name: its admin server, the old image search and the RSS
// service, on 127.0.0.1 ports 80 and 443 (HTTPS with stubs/standin.p12). Each answer is computed from the request.
package standin;

import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.SSLContext;

public class Servers {
	public static final List<String> installations = new CopyOnWriteArrayList<String>();
	private static HttpServer http, https;

	public static synchronized void start() throws Exception {
		if (http != null) return;
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", Servers::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		http.stop(0);
		https.stop(0);
		http = https = null;
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		StringBuilder body = new StringBuilder();
		if (path.equals("/WebApi/Call")) {
			String installation = query.getOrDefault("InstallationID", "null");
			if (!installation.equals("null")) installations.add(installation);
			body.append("{\"Message\":\"").append(installation.equals("null") ? "InstallationID is missing" : "Success").append("\"}");
		} else if (path.equals("/ajax/services/search/images")) {
			// The old image search served at most 64 results of a query, and estimated many more
			String q = query.get("q");
			int start = Integer.parseInt(query.get("start"));
			body.append("{\"responseData\":{\"results\":[");
			for (int i = start; i < Math.min(64, start + Integer.parseInt(query.get("rsz"))); i++) {
				body.append(i > start ? "," : "").append("{\"imageId\":\"").append(Integer.toHexString((q + i).hashCode()))
						.append("\",\"url\":\"https://ajax.googleapis.com/image.png?q=").append(q.replace(' ', '+')).append("&n=").append(i).append("\"}");
			}
			body.append("],\"cursor\":{\"estimatedResultCount\":\"").append(1000 * q.length()).append("\"}}}");
		} else if (path.equals("/feed.php")) {
			String feed = query.get("url").replace("&", "&amp;").replace("<", "&lt;");
			body.append("<rss version=\"2.0\"><channel><title>").append(feed).append("</title>");
			for (int i = 1; i <= Integer.parseInt(query.get("max")); i++) {
				body.append("<item><title>Story ").append(i).append(" of ").append(feed)
						.append("</title><link>").append(feed).append("?story=").append(i).append("</link></item>");
			}
			body.append("</channel></rss>");
		}
		byte[] bytes = path.equals("/image.png") ? Files.readAllBytes(Paths.get("stubs/image.png")) : body.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
