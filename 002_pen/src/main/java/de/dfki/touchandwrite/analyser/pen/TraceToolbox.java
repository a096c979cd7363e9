/*
 * Computes geometry over traces: flattening their samples into points, the bounding box, the
 * writing direction, a slope angle and rotation about a centre. calculateBoundingBox builds on
 * toAbsPointList, and the other methods read each trace's x, y, force and timestamp lists by
 * index. None of the methods here changes the traces it is given.
 */
package de.dfki.touchandwrite.analyser.pen;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.shape.BoundingBox;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Geometry helpers on traces, in the traces' own coordinates.
 */
public class TraceToolbox {

	public enum WritingDirection {
		LEFT, RIGHT
	}

	public static BoundingBox calculateBoundingBox(Collection<Trace> traces) {
		// Starting from the opposite extremes lets the first point set all four bounds; with no
		// points, the box keeps minima of MAX_VALUE and maxima of -MAX_VALUE, so min exceeds max.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (Point2D.Float p : toAbsPointList(traces)) {
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return new BoundingBox(minX, minY, maxX, maxY);
	}

	/** In degrees. */
	public static double gradientAngle(double x1, double y1, double x2, double y2) {
		// atan2 takes the y difference first: from (0,0) to (1,1) gives 45, and to (-1,0) gives
		// 180, so results lie within -180 to 180.
		return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	public static List<Point2D.Float> toAbsPointList(Collection<Trace> traces) {
		List<Point2D.Float> points = new ArrayList<Point2D.Float>();
		for (Trace t : traces)
			for (int i = 0; i < t.size(); i++)
				points.add(new Point2D.Float(t.getX().get(i), t.getY().get(i)));
		return points;
	}

	/** LEFT when the ink ends left of where it began. */
	public static WritingDirection determineWritingDirection(Collection<Trace> traces) {
		List<Trace> l = new ArrayList<Trace>(traces);
		// Compares only the end x of the last trace with the begin x of the first, in iteration
		// order; equal x gives RIGHT, and an empty collection throws IndexOutOfBoundsException.
		return l.get(l.size() - 1).endX() < l.get(0).beginX() ? WritingDirection.LEFT : WritingDirection.RIGHT;
	}

	/** New traces, turned by the angle (radians) about (cx, cy). */
	public static Queue<Trace> rotateTraces(Collection<Trace> traces, double cx, double cy, double angle) {
		Queue<Trace> rotated = new LinkedList<Trace>();
		// Rotating (2,1) about (1,1) by π/2 gives dx 1 and dy 0, so (1, 2); page id, force and
		// timestamps are copied unchanged.
		double cos = Math.cos(angle), sin = Math.sin(angle);
		for (Trace t : traces) {
			Trace r = new Trace(t.getPageID());
			for (int i = 0; i < t.size(); i++) {
				double dx = t.getX().get(i) - cx, dy = t.getY().get(i) - cy;
				r.add((float) (cx + dx * cos - dy * sin), (float) (cy + dx * sin + dy * cos), t.getForce().get(i), t.getTimeStamps().get(i));
			}
			rotated.add(r);
		}
		return rotated;
	}
}
