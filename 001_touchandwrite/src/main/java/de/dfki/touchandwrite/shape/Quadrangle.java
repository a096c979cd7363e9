package de.dfki.touchandwrite.shape;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

/**
 * Four corners; no Polygon, so it keeps a token name of its own.
 */
public class Quadrangle implements Shape {

	private static final long serialVersionUID = 1L;

	private List<Point> points;

	public Quadrangle(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		points = Arrays.asList(point(x1, y1), point(x2, y2), point(x3, y3), point(x4, y4));
	}

	static Point point(float x, float y) {
		return new Point(Math.round(x), Math.round(y));
	}

	public List<Point> getPoints() {
		return points;
	}
}
