/*
 * Describes part of an ellipse between a first and a last angle; it holds the given Ellipse
 * object, not a copy, and does not check the angles.
 */
package de.dfki.touchandwrite.shape;

public class EllipticArc implements Shape {

	private static final long serialVersionUID = 1L;

	private Ellipse ellipse;
	private float firstAngle;
	private float lastAngle;

	public EllipticArc(Ellipse ellipse, float firstAngle, float lastAngle) {
		this.ellipse = ellipse;
		this.firstAngle = firstAngle;
		this.lastAngle = lastAngle;
	}

	public Ellipse getEllipse() {
		return ellipse;
	}

	public float getFirstAngle() {
		return firstAngle;
	}

	public float getLastAngle() {
		return lastAngle;
	}
}
