package de.dfki.touchandwrite.analyser.pen.gesture;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.conf.GestureRecognitionConfig;
import de.dfki.touchandwrite.input.pen.gesture.GestureRecognitionResultSet;

public class GestureAnalyzer {

	protected PenGestureRecognizer recognizer;
	
	protected GestureRecognitionConfig conf;
	
	/**
	 * The recognizer is created here, but its init is not called.
	 */
	public GestureAnalyzer(GestureRecognitionConfig gestureRecognition) {
		conf = gestureRecognition;
		recognizer = new IGestureRecognizer();
	}

	public void init() {}

	/**
	 * The result set is built from the cached traces alone; the recognizer is not consulted.
	 */
	public GestureRecognitionResultSet recognize(PenCache cache) {
		GestureRecognitionResultSet result = new GestureRecognitionResultSet(cache.getTraces());
		return result;
	}

}
