/*
 * Collects integer vertices in the order added; getPoints returns the live list, so callers'
 * changes alter the polygon.
 */
package de.dfki.touchandwrite.shape;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class Polygon implements Shape {

	private static final long serialVersionUID = 1L;

	protected List<Point> points = new ArrayList<Point>();

	public void addPoint(int x, int y) {
		points.add(new Point(x, y));
	}

	public List<Point> getPoints() {
		return points;
	}
}
