// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;

import java.util.Objects;

public class ShapeDocument extends EngineObject {
	public static class Segment extends EngineObject {
		public EngineObject getBestCandidate() { return null; }
	}

	public static ShapeDocument create(Engine engine) {
		Objects.requireNonNull(engine);
		return new ShapeDocument();
	}

	public void addStroke(float[] x, float[] y) {}

	/**
	 * Always 0 in this stub, so callers never get a segment back.
	 */
	public int getSegmentCount() { return 0; }

	public Segment getSegmentAt(int i) { return null; }
}
