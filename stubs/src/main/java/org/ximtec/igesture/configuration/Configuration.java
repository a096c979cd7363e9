// Stands in for the iGesture library: gesture set and algorithm class names.
package org.ximtec.igesture.configuration;

import java.util.ArrayList;
import java.util.List;

import org.ximtec.igesture.core.GestureSet;

public class Configuration {

	private GestureSet gestureSet = new GestureSet();
	private List<String> algorithms = new ArrayList<String>();

	public void addAlgorithm(String className) {
		algorithms.add(className);
	}

	public List<String> getAlgorithms() {
		return algorithms;
	}

	public GestureSet getGestureSet() {
		return gestureSet;
	}

}
