/*
 * Immutable single-touch drag gesture: its state, the point where the touch was born, and the
 * offset of the current position from that point.
 */
package de.dfki.touchandwrite.analyser.touch.gestures.events;

import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;

import java.awt.geom.Point2D;

public class DragEvent implements TouchGestureEvent {

	private static final long serialVersionUID = 1L;

	private GestureState state;
	private Point2D.Float origin;
	/**
	 * Current position minus origin. For example, a touch born at (10, 10) and now at (15, 8)
	 * gives (5, -2).
	 */
	private Point2D.Float translation;

	public DragEvent(GestureState state, Point2D.Float origin, Point2D.Float translation) {
		this.state = state;
		this.origin = origin;
		this.translation = translation;
	}

	@Override
	public GestureState getState() {
		return state;
	}

	public Point2D.Float getOrigin() {
		return origin;
	}

	public Point2D.Float getTranslation() {
		return translation;
	}
}
