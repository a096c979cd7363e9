/*
 * Collects the gestures recognised from a queue of traces. The queue is given at construction and
 * the gestures are added one by one.
 */
package de.dfki.touchandwrite.input.pen.gesture;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class GestureRecognitionResultSet {

	private Queue<Trace> traces;
	/**
	 * Starts empty. getGestures returns this list itself, so callers see later additions.
	 */
	private List<GestureEvent> gestures = new ArrayList<GestureEvent>();

	public GestureRecognitionResultSet(Queue<Trace> traces) {
		this.traces = traces;
	}

	public void addGesture(GestureEvent gesture) {
		gestures.add(gesture);
	}

	public List<GestureEvent> getGestures() {
		return gestures;
	}

	public Queue<Trace> getTraces() {
		return traces;
	}
}
