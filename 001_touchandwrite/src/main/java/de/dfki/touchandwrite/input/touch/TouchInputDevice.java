/*
 * Marks an input device as a source of touch events; it adds no methods.
 */
package de.dfki.touchandwrite.input.touch;

import de.dfki.touchandwrite.input.InputDevice;

public interface TouchInputDevice extends InputDevice {
}
