// Stands in for the iGesture library: an ink point.
package org.sigtec.ink;

public class Point {

	private double x, y;

	public Point(double x, double y, long timestamp, double force) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

}
