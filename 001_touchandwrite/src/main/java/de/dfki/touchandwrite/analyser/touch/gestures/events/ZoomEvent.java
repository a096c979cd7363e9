/*
 * Immutable two-touch zoom gesture carrying the current distance between the touches and that
 * distance's ratio to the starting distance.
 */
package de.dfki.touchandwrite.analyser.touch.gestures.events;

import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;

public class ZoomEvent implements TouchGestureEvent {

	private static final long serialVersionUID = 1L;

	private GestureState state;
	private double zoomDistance;
	/**
	 * Above 1 the touches moved apart, below 1 they moved together; for example, 50 over a start
	 * of 100 gives 0.5.
	 */
	private double zoomRatio;

	public ZoomEvent(GestureState state, double zoomDistance, double zoomRatio) {
		this.state = state;
		this.zoomDistance = zoomDistance;
		this.zoomRatio = zoomRatio;
	}

	@Override
	public GestureState getState() {
		return state;
	}

	public double getZoomDistance() {
		return zoomDistance;
	}

	public double getZoomRatio() {
		return zoomRatio;
	}
}
