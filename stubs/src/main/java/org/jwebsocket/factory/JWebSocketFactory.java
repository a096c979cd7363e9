// Stands in for the jWebSocket library.
package org.jwebsocket.factory;

import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.jwebsocket.server.TokenServer;
import org.jwebsocket.tcp.TCPEngine;
import org.slf4j.LoggerFactory;

public class JWebSocketFactory {

	private static TCPEngine engine;
	private static Map<String, TokenServer> servers = new HashMap<String, TokenServer>();

	// Starts one engine on the file's port and the token server "ts0" on it.
	public static void start(String path) {
		Properties p = new Properties();
		// Reads a properties file in this stub, while jWebSocket reads its XML configuration.
		try (FileReader r = new FileReader(path)) {
			p.load(r);
			TokenServer server = new TokenServer();
			servers.put("ts0", server);
			engine = new TCPEngine(Integer.parseInt(p.getProperty("port")), server);
			engine.startEngine();
		} catch (IOException | InterruptedException e) {
			LoggerFactory.getLogger(JWebSocketFactory.class).error("Cannot start from " + path, e);
		}
	}

	public static TCPEngine getEngine() {
		return engine;
	}

	public static TokenServer getServer(String id) {
		return servers.get(id);
	}
}
