/*
 * Stores an ellipse as centre, minor and major radius and orientation, all fixed at construction
 * and only read back.
 */
package de.dfki.touchandwrite.shape;

public class Ellipse implements Shape {

	private static final long serialVersionUID = 1L;

	private float cx;
	private float cy;
	private float minorRadius;
	private float majorRadius;
	private float orientation;

	/**
	 * Takes the minor radius before the major; no check keeps minor at or below major.
	 */
	public Ellipse(float cx, float cy, float minorRadius, float majorRadius, float orientation) {
		this.cx = cx;
		this.cy = cy;
		this.minorRadius = minorRadius;
		this.majorRadius = majorRadius;
		this.orientation = orientation;
	}

	public float getCx() {
		return cx;
	}

	public float getCy() {
		return cy;
	}

	public float getMinorRadius() {
		return minorRadius;
	}

	public float getMajorRadius() {
		return majorRadius;
	}

	public float getOrientation() {
		return orientation;
	}
}
