/*
 * Holds a straight segment between endpoints (ax, ay) and (bx, by), fixed at construction and only
 * read back.
 */
package de.dfki.touchandwrite.shape;

public class LineSegment implements Shape {

	private static final long serialVersionUID = 1L;

	private float ax;
	private float ay;
	private float bx;
	private float by;

	public LineSegment(float ax, float ay, float bx, float by) {
		this.ax = ax;
		this.ay = ay;
		this.bx = bx;
		this.by = by;
	}

	public float getAx() {
		return ax;
	}

	public float getAy() {
		return ay;
	}

	public float getBx() {
		return bx;
	}

	public float getBy() {
		return by;
	}
}
