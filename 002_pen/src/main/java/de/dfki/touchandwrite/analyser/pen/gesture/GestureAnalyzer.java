/*
 * Passes calls straight through to a gesture recognizer, which the constructor always sets to the
 * iGesture-based one. init must run first, because before it recognize gives null.
 */
package de.dfki.touchandwrite.analyser.pen.gesture;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.conf.GestureRecognitionConfig;
import de.dfki.touchandwrite.input.pen.gesture.GestureRecognitionResultSet;

public class GestureAnalyzer {

	protected PenGestureRecognizer recognizer;
	
	protected GestureRecognitionConfig conf;
	
	public GestureAnalyzer(GestureRecognitionConfig gestureRecognition) {
		conf = gestureRecognition;
		recognizer = new IGestureRecognizer();
	}

	public void init() {
		recognizer.init();
	}

	public GestureRecognitionResultSet recognize(PenCache cache) {
		return recognizer.recognize(cache);
	}

}
