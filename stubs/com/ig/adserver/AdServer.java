package com.ig.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad maker's ad server, which can't be had. It listens on a free port of
 * this machine and answers the POST of ClientInfo's pairs with one ad from a folder: the
 * ad files are named PACKAGE.json and the first (by name) whose package is neither in
 * HasShowAds nor the asking PackageName is sent, with ${server} replaced by this server's
 * address; nothing when none is left. A GET serves the files that the ads name.
 */
public class AdServer {
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<Map<String, String>>();
	private final HttpServer server;
	private final File adsDir;

	public AdServer(File adsDir) throws IOException {
		this.adsDir = adsDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				if ("POST".equals(exchange.getRequestMethod())) {
					body = answer(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
				} else {
					File file = new File(AdServer.this.adsDir, exchange.getRequestURI().getPath());
					if (!file.isFile()) {
						exchange.sendResponseHeaders(404, -1);
						exchange.close();
						return;
					}
					body = Files.readAllBytes(file.toPath());
				}
				exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
				OutputStream output = exchange.getResponseBody();
				output.write(body);
				output.close();
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private String answer(String form) throws IOException {
		Map<String, String> pairs = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			pairs.put(URLDecoder.decode(nameValue[0], "UTF-8"),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : null);
		}
		requests.add(pairs);
		List<String> hasShowAds = Arrays.asList(String.valueOf(pairs.get("HasShowAds")).split(","));
		String[] names = adsDir.list();
		Arrays.sort(names);
		for (String name : names) {
			if (!name.endsWith(".json")) {
				continue;
			}
			String packageName = name.substring(0, name.length() - ".json".length());
			if (!packageName.equals(pairs.get("PackageName")) && !hasShowAds.contains(packageName)) {
				return new String(Files.readAllBytes(new File(adsDir, name).toPath()), "UTF-8")
						.replace("${server}", getUrl());
			}
		}
		return "";
	}
}
