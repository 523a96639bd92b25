/*
 * Binds an HttpServer to loopback on the given port, where 0 picks a free one. It records each
 * request's body and exchange in arrival order and replies 200 with response plus headers. Tests
 * set response and headers before the request they shape, use url for the real port, and close the
 * server to stop it.
 */
package com.dravevo.lab;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A loopback HTTP server for tests: keeps each request and answers with the given body and
 * headers.
 */
public class LocalServer implements AutoCloseable {
	/**
	 * Copy-on-write lists are used because the server's handler thread adds to them while the test
	 * thread reads.
	 */
	public final List<HttpExchange> exchanges = new CopyOnWriteArrayList<HttpExchange>();
	public final List<String> bodies = new CopyOnWriteArrayList<String>();
	public byte[] response = "ok".getBytes(StandardCharsets.UTF_8);
	public String[] headers = {};
	private final HttpServer server;

	public LocalServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchanges.add(exchange);
			// headers holds names at even indexes and values at odd ones.
			for (int i = 0; i < headers.length; i += 2) {
				exchange.getResponseHeaders().add(headers[i], headers[i + 1]);
			}
			// The exact length is sent, so the client reads the body without chunking.
			exchange.sendResponseHeaders(200, response.length);
			exchange.getResponseBody().write(response);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		// 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}
}
