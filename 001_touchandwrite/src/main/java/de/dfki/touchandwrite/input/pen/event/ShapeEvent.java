/*
 * Pen analysis result listing the shapes detected.
 */
package de.dfki.touchandwrite.input.pen.event;

import de.dfki.touchandwrite.input.HighLevelEvent;
import de.dfki.touchandwrite.shape.Shape;

import java.util.List;

public interface ShapeEvent extends HighLevelEvent {

	public List<Shape> getDetectedShapes();

}
