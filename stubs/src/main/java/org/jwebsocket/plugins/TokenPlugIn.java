// Stands in for the jWebSocket library.
package org.jwebsocket.plugins;

import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.jwebsocket.api.PluginConfiguration;
import org.jwebsocket.tcp.TCPEngine;
import org.jwebsocket.token.Token;

public class TokenPlugIn {

	private static final Gson GSON = new Gson();
	private volatile TCPEngine engine;

	// The stand-in reads no setting from the configuration.
	public TokenPlugIn(PluginConfiguration configuration) {
	}

	public void engineStarted(TCPEngine engine) {
		this.engine = engine;
	}

	public void connectorStarted(WebSocket connector) {
	}

	public void processToken(WebSocket connector, Token token) {
	}

	// One JSON text message to every connected client.
	public void broadcastToken(Token token) {
		engine.broadcast(GSON.toJson(token));
	}
}
