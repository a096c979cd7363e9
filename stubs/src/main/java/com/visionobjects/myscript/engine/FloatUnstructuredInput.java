// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

import java.util.Objects;

public class FloatUnstructuredInput extends EngineObject {
	public static FloatUnstructuredInput create(Engine engine) {
		Objects.requireNonNull(engine);
		return new FloatUnstructuredInput();
	}

	/**
	 * addStroke stores nothing in this stub, unlike the library, where it adds the stroke to the
	 * input to be recognized.
	 */
	public void addStroke(float[] x, float[] y) {}
}
