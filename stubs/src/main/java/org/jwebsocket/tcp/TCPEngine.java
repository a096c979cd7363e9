// Stands in for the jWebSocket library.
package org.jwebsocket.tcp;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.jwebsocket.kit.CloseReason;
import org.jwebsocket.kit.WebSocketException;
import org.jwebsocket.plugins.TokenPlugIn;
import org.jwebsocket.server.TokenServer;
import org.jwebsocket.token.Token;
import org.slf4j.LoggerFactory;

// Hands the protocol on to Java-WebSocket and the connections to the server's plug-ins.
public class TCPEngine extends WebSocketServer {

	private TokenServer server;
	private CountDownLatch started = new CountDownLatch(1);

	public TCPEngine(int port, TokenServer server) {
		super(new InetSocketAddress(port));
		this.server = server;
		setReuseAddr(true);
	}

	// Returns once the port is bound or binding failed.
	public void startEngine() throws InterruptedException {
		start();
		started.await();
	}

	public void stopEngine(CloseReason reason) throws WebSocketException {
		try {
			stop(0, reason.name());
		} catch (InterruptedException e) {
			throw new WebSocketException(e);
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		for (TokenPlugIn p : server.getPlugInChain().getPlugIns())
			p.connectorStarted(conn);
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		Token token = new Gson().fromJson(message, Token.class);
		for (TokenPlugIn p : server.getPlugInChain().getPlugIns())
			p.processToken(conn, token);
	}

	/**
	 * Plug-ins learn of no closed connection in this stub, while jWebSocket calls their
	 * connectorStopped.
	 */
	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		LoggerFactory.getLogger(TCPEngine.class).error("", e);
		started.countDown();
	}
}
