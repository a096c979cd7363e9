package de.dfki.touchandwrite.analyser.pen.algorithms;

import de.dfki.touchandwrite.shape.ClosedPolygon;
import de.dfki.touchandwrite.shape.Polygon;

/**
 * Minimax polygon simplification: keeps the end points and splits recursively at the point
 * farthest from the chord while that distance exceeds TOLERANCE.
 */
public class MinimaxAlgorithm implements PolygonSimplification{
	
	private static final double TOLERANCE = 5.0;

	public MinimaxAlgorithm(){}

	/**
	 * Requires x and y of equal length and at least two points.
	 */
	public Polygon simplify(int x[], int y[]) {
		assert(x.length == y.length);
		
		Polygon poly = new ClosedPolygon();
		poly.addPoint(x[0], y[0]);
		split(x, y, 0, x.length - 1, poly);
		return poly;
	}

	// Adds the kept points after a, up to b.
	private void split(int x[], int y[], int a, int b, Polygon poly) {
		double dx = x[b] - x[a], dy = y[b] - y[a], len = Math.hypot(dx, dy), max = TOLERANCE;
		int far = -1;
		for (int i = a + 1; i < b; i++) {
			// Distance to the chord, or to a when the chord has no length
			double d = len == 0 ? Math.hypot(x[i] - x[a], y[i] - y[a]) : Math.abs(dx * (y[i] - y[a]) - dy * (x[i] - x[a])) / len;
			if (d > max) {
				max = d;
				far = i;
			}
		}
		if (far < 0) {
			poly.addPoint(x[b], y[b]);
		} else {
			split(x, y, a, far, poly);
			split(x, y, far, b, poly);
		}
	}

}
