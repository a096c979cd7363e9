package de.dfki.touchandwrite.conf;

public class PenInputDeviceConfig {

	/** The pen device's size in pixels. */
	private int width;
	private int height;
	/** The recorded pen session that the pen device replays. */
	private String penlog;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getPenlog() {
		return penlog;
	}
}
