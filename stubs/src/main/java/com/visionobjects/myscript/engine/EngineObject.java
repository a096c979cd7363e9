// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

import java.util.Objects;

public class EngineObject {
	public static EngineObject load(Engine engine, String file) {
		Objects.requireNonNull(engine);
		return null;
	}

	public void dispose() {}
}
