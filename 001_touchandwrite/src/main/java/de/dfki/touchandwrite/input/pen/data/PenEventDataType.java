/*
 * The three kinds of pen sample: pen touching down, moving while down, and lifting.
 */
package de.dfki.touchandwrite.input.pen.data;

public enum PenEventDataType {
	PEN_DOWN, PEN_MOVE, PEN_UP
}
