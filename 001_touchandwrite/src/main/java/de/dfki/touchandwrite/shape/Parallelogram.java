/*
 * Hands its four corners unchanged to Quadrangle, which rounds each to whole pixels.
 */
package de.dfki.touchandwrite.shape;

public class Parallelogram extends Quadrangle {

	private static final long serialVersionUID = 1L;

	public Parallelogram(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		super(x1, y1, x2, y2, x3, y3, x4, y4);
	}
}
