/*
 * Configuration for shape detection with a single switch, combineStrokes.
 */
package de.dfki.touchandwrite.conf;

import java.io.Serializable;

public class ShapeDetectionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean combineStrokes;

	public boolean isCombineStrokes() {
		return combineStrokes;
	}
}
