/*
 * Immutable pen sample with no setters. It records which device and page it came from, its
 * position and force, its timestamp, and whether the pen went down, moved or went up.
 */
package de.dfki.touchandwrite.input.pen.event;

import de.dfki.touchandwrite.input.LowLevelEvent;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;

/**
 * One pen sample; x and y are raw pen coordinates from 0 to 1.
 */
public class PenEventData implements LowLevelEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifies the sending pen device, so samples from several pens can be told apart.
	 */
	private String deviceAddress;
	private String pageID;
	private float x;
	private float y;
	private float force;
	private long timestamp;
	/**
	 * PEN_DOWN begins a stroke, PEN_MOVE continues it and PEN_UP ends it.
	 */
	private PenEventDataType penEventState;

	public PenEventData(String deviceAddress, String pageID, float x, float y, float force, long timestamp, PenEventDataType state) {
		this.deviceAddress = deviceAddress;
		this.pageID = pageID;
		this.x = x;
		this.y = y;
		this.force = force;
		this.timestamp = timestamp;
		this.penEventState = state;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getPageID() {
		return pageID;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getForce() {
		return force;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public PenEventDataType getPenEventState() {
		return penEventState;
	}
}
