// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeEllipticArc extends ShapePrimitive {
	private final ShapeEllipticArcData data;

	public ShapeEllipticArc(ShapeEllipticArcData data) { this.data = data; }

	public ShapeEllipticArcData getData() { return data; }
}
