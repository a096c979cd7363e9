/*
 * Keeps one touch sample in fields set only by the constructor, so each getter returns the value
 * passed in.
 */
package de.dfki.touchandwrite.input.touch.event;

/**
 * One touch point in pixels.
 */
public class TouchEventImpl implements TouchEvent {

	private static final long serialVersionUID = 1L;

	private long timestamp;
	private int id;
	private float x;
	private float y;
	private TouchState state;

	/**
	 * Takes the timestamp first and the id second; an int given for either still compiles, so the
	 * order must be kept by hand.
	 */
	public TouchEventImpl(long timestamp, int id, float x, float y, TouchState state) {
		this.timestamp = timestamp;
		this.id = id;
		this.x = x;
		this.y = y;
		this.state = state;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public TouchState getTouchState() {
		return state;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}
}
