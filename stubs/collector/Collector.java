/*
 * Stand-in for the analytics collector (stubs/): the real server can't be reached from here, so
 * this listens where the app's string wcs_url points (127.0.0.1:18080) and prints each hit it
 * gets, its path and its decoded query, a pair a line. Run: java stubs/collector/Collector.java
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class Collector {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			StringBuilder hit = new StringBuilder(exchange.getRequestURI().getPath());
			for (String pair : query == null ? new String[0] : query.split("&")) {
				hit.append("\n  ").append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
			}
			System.out.println(hit);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("collector listening on 127.0.0.1:" + port);
	}
}
