// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

public final class Engine extends EngineObject {
	private Engine() {}

	// Licence check: no valid certificate exists here, so every one is refused.
	public static Engine create(Version version, byte[] certificate) {
		throw new IllegalStateException("The engine certificate is not valid.");
	}
}
