/*
 * Polygon subtype adding nothing; only its type sets it apart from other polygons.
 */
package de.dfki.touchandwrite.shape;

public class OpenPolygon extends Polygon {

	private static final long serialVersionUID = 1L;
}
