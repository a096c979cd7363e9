/*
 * Immutable two-touch rotation gesture: its state, the point it turns about, and the angle turned
 * since the gesture's reference state.
 */
package de.dfki.touchandwrite.analyser.touch.gestures.events;

import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;

import java.awt.geom.Point2D;

public class RotationGestureEvent implements TouchGestureEvent {

	private static final long serialVersionUID = 1L;

	private GestureState state;
	/**
	 * TouchGestureAnalyser passes the midpoint of the two touches.
	 */
	private Point2D.Float pivotPoint;
	/** In degrees. */
	private double rotation;

	public RotationGestureEvent(GestureState state, Point2D.Float pivotPoint, double rotation) {
		this.state = state;
		this.pivotPoint = pivotPoint;
		this.rotation = rotation;
	}

	@Override
	public GestureState getState() {
		return state;
	}

	public Point2D.Float getPivotPoint() {
		return pivotPoint;
	}

	public double getRotation() {
		return rotation;
	}
}
