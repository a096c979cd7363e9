/*
 * Holds an axis-aligned box as its minimum and maximum corner, set once by the constructor and
 * only read afterwards; nothing checks that each minimum is at most its maximum.
 */
package de.dfki.touchandwrite.input.pen.shape;

import java.io.Serializable;

public class BoundingBox implements Serializable {

	private static final long serialVersionUID = 1L;

	private float minX;
	private float minY;
	private float maxX;
	private float maxY;

	public BoundingBox(float minX, float minY, float maxX, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMaxY() {
		return maxY;
	}
}
