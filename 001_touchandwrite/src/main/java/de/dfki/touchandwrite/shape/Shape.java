/*
 * Marker type for shapes, Serializable so detection results can travel over object streams.
 */
package de.dfki.touchandwrite.shape;

import java.io.Serializable;

public interface Shape extends Serializable {
}
