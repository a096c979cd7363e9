/*
 * Holds the engine version that VisionObjectsHWR passes with the certificate bytes when it creates
 * the engine.
 */
package de.dfki.touchandwrite.analyser.pen.hwr.vo;

import com.visionobjects.myscript.engine.Version;

public class CFG {

    public static final Version ENGINE_VERSION = new Version(4, 8, 0);
	
}
