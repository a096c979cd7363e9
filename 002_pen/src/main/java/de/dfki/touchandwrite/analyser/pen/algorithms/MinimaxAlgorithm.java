package de.dfki.touchandwrite.analyser.pen.algorithms;

import de.dfki.touchandwrite.shape.ClosedPolygon;
import de.dfki.touchandwrite.shape.Polygon;

/**
 * Minimax polygon simplification.
 * Currently returns a closed polygon holding only the first point.
 * 
 * TODO: implement algorithm
 */
public class MinimaxAlgorithm implements PolygonSimplification{
	
	public MinimaxAlgorithm(){}

	/**
	 * Requires x and y of equal length. Only the first point is read, so empty arrays throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Polygon simplify(int x[], int y[]) {
		assert(x.length == y.length);
		
		Polygon poly = new ClosedPolygon();
		poly.addPoint(x[0], y[0]);
		return poly;
	}

}
