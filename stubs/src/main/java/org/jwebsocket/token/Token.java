// Stands in for the jWebSocket library.
package org.jwebsocket.token;

import java.util.LinkedHashMap;
import java.util.List;

// Keys keep their order of insertion; "type" names the token.
public class Token extends LinkedHashMap<String, Object> {

	public void setString(String key, String value) {
		put(key, value);
	}

	public void setInteger(String key, int value) {
		put(key, value);
	}

	public void setDouble(String key, double value) {
		put(key, value);
	}

	public void setBoolean(String key, boolean value) {
		put(key, value);
	}

	public void setList(String key, List<?> value) {
		put(key, value);
	}

	public String getString(String key) {
		return (String) get(key);
	}

	public List<?> getList(String key) {
		return (List<?>) get(key);
	}
}
