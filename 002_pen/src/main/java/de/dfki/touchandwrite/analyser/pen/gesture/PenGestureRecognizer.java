/*
 * Contract for gesture recognizers: init prepares the recognizer, and recognize then turns cached
 * pen traces into a gesture result set.
 */
package de.dfki.touchandwrite.analyser.pen.gesture;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.input.pen.gesture.GestureRecognitionResultSet;

public interface PenGestureRecognizer {

	public void init();

	public GestureRecognitionResultSet recognize(PenCache cache);

}
