// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

import com.visionobjects.myscript.engine.EngineObject;

public class CandidateIterator extends EngineObject {
	/**
	 * isAtEnd is always true in this stub, so loops over candidates end at once; the library steps
	 * through real recognition candidates.
	 */
	public boolean isAtEnd() { return true; }

	public void next() {}

	public String getLabel() { return null; }

	public float getNormalizedRecognitionScore() { return 0; }

	public SegmentIterator getSegments() { return null; }
}
