/*
 * Stand-in for the internet as the app sees it: one HTTP server on 127.0.0.1 that the JVM's proxy
 * setting (http.proxyHost/http.proxyPort) points every http:// URL at. It hands each request to the
 * stand-in registered for the request's Host (score server, ad-data server, banner server); a host
 * with no stand-in answers 502, as a proxy does for a server that cannot be reached.
 */
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
	static final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
	static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it; returns its port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in server");
				t.setDaemon(true);
				return t;
			}));
			server.createContext("/", ex -> {
				String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
				HttpHandler h = hosts.get(host);
				if (h == null) {
					ex.sendResponseHeaders(502, -1);
					ex.close();
				} else {
					h.handle(ex);
				}
			});
			server.start();
		}
		String port = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
		return server.getAddress().getPort();
	}

	public static void handle(String host, HttpHandler handler) {
		hosts.put(host, handler);
	}

	/** Takes a host off the net: its requests answer 502 from then on. */
	public static void remove(String host) {
		hosts.remove(host);
	}
}
