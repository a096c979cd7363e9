/*
 * Gathers the shapes detected for one device address together with the strokes behind them: shapes
 * accumulate through addShape in a list returned live, while the stroke queue is set and read
 * whole.
 */
package de.dfki.touchandwrite.shape;

import de.dfki.touchandwrite.input.pen.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class ShapeDetectionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceAddress;
	private List<Shape> shapes = new ArrayList<Shape>();
	/**
	 * Null until setStrokes runs.
	 */
	private Queue<Trace> strokes;

	public ShapeDetectionResult(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public void addShape(Shape shape) {
		shapes.add(shape);
	}

	public List<Shape> getShapes() {
		return shapes;
	}

	public void setStrokes(Queue<Trace> strokes) {
		this.strokes = strokes;
	}

	public Queue<Trace> getStrokes() {
		return strokes;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}
}
