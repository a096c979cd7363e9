// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

import com.visionobjects.myscript.engine.EngineObject;

public class ShapeRecognized extends EngineObject {
	private final ShapeModel model;
	private final ShapePrimitive[] primitives;

	public ShapeRecognized(ShapeModel model, ShapePrimitive... primitives) {
		this.model = model;
		this.primitives = primitives;
	}

	public ShapeModel getModel() { return model; }

	public int getPrimitiveCount() { return primitives.length; }

	public ShapePrimitive getPrimitiveAt(int i) { return primitives[i]; }
}
