/*
 * A rectangular region of a page, tested for whether a point falls inside it, together with the
 * mode-detection settings that apply there.
 */
package de.dfki.touchandwrite.application;

import de.dfki.touchandwrite.conf.OnlineModeDetectionConfig;

import java.io.Serializable;

/**
 * A rectangle of a page, in converted pixel coordinates, with its recognisers.
 */
public class ModeArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private int x;
	private int y;
	private int width;
	private int height;
	private OnlineModeDetectionConfig modeConfig;

	public String getName() {
		return name;
	}

	public OnlineModeDetectionConfig getModeConfig() {
		return modeConfig;
	}

	/**
	 * The left and top edges are inclusive and the right and bottom edges exclusive: x 10 with
	 * width 20 covers 10 to 29. A width or height of zero or less covers nothing.
	 */
	public boolean isSensitive(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
