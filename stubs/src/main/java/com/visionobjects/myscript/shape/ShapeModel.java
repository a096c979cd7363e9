// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

import com.visionobjects.myscript.engine.EngineObject;

public class ShapeModel extends EngineObject {
	private final String label;

	public ShapeModel(String label) { this.label = label; }

	public String getLabel() { return label; }
}
