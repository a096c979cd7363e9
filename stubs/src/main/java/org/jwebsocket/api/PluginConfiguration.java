// Stands in for the jWebSocket library.
package org.jwebsocket.api;

public interface PluginConfiguration {
}
