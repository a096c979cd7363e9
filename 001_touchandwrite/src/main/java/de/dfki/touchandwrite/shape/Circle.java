/*
 * Ellipse with both radii equal and orientation zero; getRadius reads the minor radius.
 */
package de.dfki.touchandwrite.shape;

public class Circle extends Ellipse {

	private static final long serialVersionUID = 1L;

	public Circle(float cx, float cy, float radius) {
		super(cx, cy, radius, radius, 0);
	}

	public float getRadius() {
		return getMinorRadius();
	}
}
