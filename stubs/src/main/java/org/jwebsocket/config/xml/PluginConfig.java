// Stands in for the jWebSocket library.
package org.jwebsocket.config.xml;

import java.util.List;
import java.util.Map;

import org.jwebsocket.api.PluginConfiguration;

/**
 * A record in this stub, so its values are read as id() or settings(); jWebSocket's PluginConfig
 * is a class with getters such as getId().
 */
public record PluginConfig(String id, String name, String packageName, String jar, String namespace, List<String> domains, Map<String, String> settings) implements PluginConfiguration {
}
