/*
 * Adapts a shape detection result and an area name to ShapeEvent, holding the result object itself
 * rather than a copy.
 */
package de.dfki.touchandwrite.input.pen.shape;

import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.shape.Shape;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import java.util.List;

public class ShapeEventImpl implements ShapeEvent {

	private static final long serialVersionUID = 1L;

	private ShapeDetectionResult result;
	private String area;

	public ShapeEventImpl(ShapeDetectionResult result, String area) {
		this.result = result;
		this.area = area;
	}

	@Override
	public List<Shape> getDetectedShapes() {
		// Returns the result's own list, so later additions to it show here; a null result throws
		// NullPointerException.
		return result.getShapes();
	}

	public String getArea() {
		return area;
	}
}
