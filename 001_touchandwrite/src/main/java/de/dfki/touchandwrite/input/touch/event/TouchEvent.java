/*
 * Describes one sample of a tracked touch point: its id, position, lifecycle state and timestamp.
 */
package de.dfki.touchandwrite.input.touch.event;

import de.dfki.touchandwrite.input.LowLevelEvent;

public interface TouchEvent extends LowLevelEvent {

	public int getID();

	public float getX();

	public float getY();

	public TouchState getTouchState();

	public long getTimestamp();

}
