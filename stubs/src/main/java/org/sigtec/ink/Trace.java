// Stands in for the iGesture library: one stroke of ink points.
package org.sigtec.ink;

import java.util.ArrayList;
import java.util.List;

public class Trace {

	private List<Point> points = new ArrayList<Point>();

	public void add(Point p) {
		points.add(p);
	}

	public List<Point> getPoints() {
		return points;
	}

}
