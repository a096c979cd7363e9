/*
 * Lifecycle stages of a touch point, from first sample to last.
 */
package de.dfki.touchandwrite.input.touch.event;

public enum TouchState {
	TOUCH_BIRTH, TOUCH_LIVING, TOUCH_DEAD
}
