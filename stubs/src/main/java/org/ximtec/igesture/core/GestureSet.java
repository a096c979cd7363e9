// Stands in for the iGesture library: gesture class names with their patterns.
package org.ximtec.igesture.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class GestureSet {

	private Map<String, String> classes = new LinkedHashMap<String, String>();

	public void add(String name, String pattern) {
		classes.put(name, pattern);
	}

	public Map<String, String> getClasses() {
		return classes;
	}

}
