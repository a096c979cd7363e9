/*
 * Contract for handwriting engines: initialize with a config before calling recognize, and call
 * unInitialize to release the engine. The MyScript implementation returns null from recognize when
 * setup failed.
 */
package de.dfki.touchandwrite.analyser.pen.hwr;

import de.dfki.touchandwrite.conf.HandwritingEngineConfig;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.hwr.HWRResultSet;

import java.util.Queue;

public interface HandwritingRecognitionEngine {

	public Queue<Trace> preprocessing(Queue<Trace> traces);

	public HWRResultSet recognize(Queue<Trace> traces);
	
	public void initialize(HandwritingEngineConfig conf);
	
	public void unInitialize();
	
}
