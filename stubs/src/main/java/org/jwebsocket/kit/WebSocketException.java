// Stands in for the jWebSocket library.
package org.jwebsocket.kit;

public class WebSocketException extends Exception {

	public WebSocketException(Throwable cause) {
		super(cause);
	}
}
