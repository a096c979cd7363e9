// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;

import java.util.Objects;

public class ShapeRecognizer extends EngineObject {
	public static ShapeRecognizer create(Engine engine) {
		Objects.requireNonNull(engine);
		return new ShapeRecognizer();
	}

	/**
	 * Does nothing in this stub, unlike MyScript, which recognizes the document's shapes.
	 */
	public void process(ShapeDocument document) {}
}
