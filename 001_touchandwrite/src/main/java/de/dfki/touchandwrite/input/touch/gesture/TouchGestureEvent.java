/*
 * High-level touch gesture event that reports its phase: begin, update or end.
 */
package de.dfki.touchandwrite.input.touch.gesture;

import de.dfki.touchandwrite.input.HighLevelEvent;

public interface TouchGestureEvent extends HighLevelEvent {

	public enum GestureState {
		GESTURE_BEGIN, GESTURE_UPDATE, GESTURE_END
	}

	public GestureState getState();

}
