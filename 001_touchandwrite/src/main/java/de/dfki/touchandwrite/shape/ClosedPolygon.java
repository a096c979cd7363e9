/*
 * Polygon subtype with no state or behaviour of its own; only the type differs.
 */
package de.dfki.touchandwrite.shape;

public class ClosedPolygon extends Polygon {

	private static final long serialVersionUID = 1L;
}
