// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

public final class Version {
	public Version(int major, int minor, int revision) {}
}
