// Stands in for the jWebSocket library.
package org.jwebsocket.config;

public class JWebSocketConfig {

	// A properties file holding "port".
	public static String getConfigurationPath() {
		return System.getProperty("jwebsocket.config", "config/jWebSocket.properties");
	}
}
