/*
 * Callbacks for the three kinds of pen analysis result: handwriting, shapes and gestures.
 */
package de.dfki.touchandwrite.input.pen.event;

import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;

public interface PenEventListener {

	public void newHandwritingRecognitionEvent(HandwritingRecognitionEvent event);

	public void newShapeEvent(ShapeEvent event);

	public void newGestureEvent(GestureEvent event);

}
