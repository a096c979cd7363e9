// Stands in for the jWebSocket library.
package org.jwebsocket.server;

import org.jwebsocket.plugins.TokenPlugInChain;

public class TokenServer {

	private TokenPlugInChain plugInChain = new TokenPlugInChain();
	private volatile boolean alive = true;

	public TokenPlugInChain getPlugInChain() {
		return plugInChain;
	}

	public void stopServer() {
		alive = false;
	}

	public boolean isAlive() {
		return alive;
	}
}
