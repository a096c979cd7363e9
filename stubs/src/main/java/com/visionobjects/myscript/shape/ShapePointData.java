// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapePointData {
	private final float x, y;

	public ShapePointData(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() { return x; }

	public float getY() { return y; }
}
