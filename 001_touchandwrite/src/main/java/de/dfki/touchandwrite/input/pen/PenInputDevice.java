/*
 * Marker type that sets pen devices apart from other input devices.
 */
package de.dfki.touchandwrite.input.pen;

import de.dfki.touchandwrite.input.InputDevice;

public interface PenInputDevice extends InputDevice {
}
