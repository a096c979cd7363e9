// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeLineData {
	private final ShapePointData p1, p2;

	public ShapeLineData(ShapePointData p1, ShapePointData p2) {
		this.p1 = p1;
		this.p2 = p2;
	}

	public ShapePointData getP1() { return p1; }

	public ShapePointData getP2() { return p2; }
}
