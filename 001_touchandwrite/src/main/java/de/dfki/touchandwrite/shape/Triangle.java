package de.dfki.touchandwrite.shape;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

/**
 * Three corners; no Polygon, so it keeps a token name of its own.
 */
public class Triangle implements Shape {

	private static final long serialVersionUID = 1L;

	private List<Point> points;

	public Triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
		points = Arrays.asList(Quadrangle.point(x1, y1), Quadrangle.point(x2, y2), Quadrangle.point(x3, y3));
	}

	public List<Point> getPoints() {
		return points;
	}
}
