/*
 * Common contract for reducing parallel x and y coordinate arrays to a polygon.
 */
package de.dfki.touchandwrite.analyser.pen.algorithms;

import de.dfki.touchandwrite.shape.Polygon;

public interface PolygonSimplification {

	public Polygon simplify(int x[], int y[]);
	
}
