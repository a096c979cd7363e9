/*
 * Configuration holder for gesture recognition with no settings of its own.
 */
package de.dfki.touchandwrite.conf;

import java.io.Serializable;

public class GestureRecognitionConfig implements Serializable {

	private static final long serialVersionUID = 1L;
}
