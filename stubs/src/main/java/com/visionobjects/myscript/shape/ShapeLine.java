// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeLine extends ShapePrimitive {
	private final ShapeLineData data;

	public ShapeLine(ShapeLineData data) { this.data = data; }

	public ShapeLineData getData() { return data; }
}
