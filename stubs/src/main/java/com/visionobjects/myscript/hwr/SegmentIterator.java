// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

import com.visionobjects.myscript.engine.EngineObject;

public class SegmentIterator extends EngineObject {
	public static class InputRange {
		public InputRangeElement[] getElements() { return null; }
	}

	/**
	 * Always at its end in this stub, with every getter returning null, while the library walks
	 * the segments of a recognition result.
	 */
	public boolean isAtEnd() { return true; }

	public void next() {}

	public InputRange getInputRange() { return null; }

	public CandidateIterator getCandidates() { return null; }
}
