// Stands in for the jWebSocket library.
package org.jwebsocket.kit;

public enum CloseReason {
	SERVER
}
