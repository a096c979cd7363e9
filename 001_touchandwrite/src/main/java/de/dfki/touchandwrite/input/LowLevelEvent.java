/*
 * Marker for serializable raw input events, such as single pen samples.
 */
package de.dfki.touchandwrite.input;

import java.io.Serializable;

public interface LowLevelEvent extends Serializable {
}
