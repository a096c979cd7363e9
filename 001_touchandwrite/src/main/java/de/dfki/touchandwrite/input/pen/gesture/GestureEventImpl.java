/*
 * Pen gesture result that also names the device, the traces the gesture was recognised from, and
 * an area string.
 */
package de.dfki.touchandwrite.input.pen.gesture;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;

import java.util.Collection;

public class GestureEventImpl implements GestureEvent {

	private static final long serialVersionUID = 1L;

	private String deviceAddress;
	private String gestureType;
	private double confidence;
	/**
	 * Holds the caller's collection itself, so later changes the caller makes show through here.
	 */
	private Collection<Trace> traces;
	private String area;

	public GestureEventImpl(String deviceAddress, String gestureType, double confidence, Collection<Trace> traces, String area) {
		this.deviceAddress = deviceAddress;
		this.gestureType = gestureType;
		this.confidence = confidence;
		this.traces = traces;
		this.area = area;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	@Override
	public String getGestureType() {
		return gestureType;
	}

	@Override
	public double getConfidence() {
		return confidence;
	}

	public Collection<Trace> getTraces() {
		return traces;
	}

	public String getArea() {
		return area;
	}
}
