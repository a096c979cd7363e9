// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

import com.visionobjects.myscript.engine.EngineObject;

public class RecognitionResult extends EngineObject {
	public CandidateIterator getCandidates() { return null; }
}
