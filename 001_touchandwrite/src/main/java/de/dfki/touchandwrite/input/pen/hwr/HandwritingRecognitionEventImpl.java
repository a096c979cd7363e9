/*
 * Immutable handwriting event with no setters. Besides the device address and result set, it
 * carries the bounding box, the traces and an area string.
 */
package de.dfki.touchandwrite.input.pen.hwr;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.shape.BoundingBox;

import java.util.Collection;

public class HandwritingRecognitionEventImpl implements HandwritingRecognitionEvent {

	private static final long serialVersionUID = 1L;

	private String deviceAddress;
	private HWRResultSet set;
	private BoundingBox boundingBox;
	/**
	 * Stored as passed in; not copied.
	 */
	private Collection<Trace> traces;
	private String area;

	public HandwritingRecognitionEventImpl(String deviceAddress, HWRResultSet set, BoundingBox boundingBox, Collection<Trace> traces, String area) {
		this.deviceAddress = deviceAddress;
		this.set = set;
		this.boundingBox = boundingBox;
		this.traces = traces;
		this.area = area;
	}

	@Override
	public String getDeviceAddress() {
		return deviceAddress;
	}

	@Override
	public HWRResultSet getHWRResultSet() {
		return set;
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}

	public Collection<Trace> getTraces() {
		return traces;
	}

	public String getArea() {
		return area;
	}
}
