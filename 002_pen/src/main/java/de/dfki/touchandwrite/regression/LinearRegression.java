/*
 * Fits a least-squares line from running sums that persist between calls, so each fit covers all
 * points given since the last clear.
 */
package de.dfki.touchandwrite.regression;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * Least squares line y = a + b x, returned from the smallest to the largest x.
 */
public class LinearRegression implements Regression<Line2D.Double> {

	private double n, sx, sy, sxx, sxy, minX, maxX;

	public LinearRegression() {
		clear();
	}

	@Override
	public Line2D.Double performRegression(List<Point2D.Float> points) {
		for (Point2D.Float p : points) {
			double x = p.x, y = p.y;
			n++;
			sx += x;
			sy += y;
			sxx += x * x;
			sxy += x * y;
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
		}
		// For y = 2x + 1 with x from 0 to 4, n is 5, sx 10, sy 25, sxx 30 and sxy 70, so b is 2
		// and a is 1; points that all share one x make the denominator 0.
		double b = (n * sxy - sx * sy) / (n * sxx - sx * sx), a = (sy - b * sx) / n;
		return new Line2D.Double(minX, a + b * minX, maxX, a + b * maxX);
	}

	@Override
	public void clear() {
		n = sx = sy = sxx = sxy = 0;
		minX = Double.MAX_VALUE;
		maxX = -Double.MAX_VALUE;
	}
}
