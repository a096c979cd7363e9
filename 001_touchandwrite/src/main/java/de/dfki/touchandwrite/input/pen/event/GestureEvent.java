/*
 * A recognised pen gesture, given as a type name and a confidence value.
 */
package de.dfki.touchandwrite.input.pen.event;

import de.dfki.touchandwrite.input.HighLevelEvent;

public interface GestureEvent extends HighLevelEvent {

	public String getGestureType();

	public double getConfidence();

}
