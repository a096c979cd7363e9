/*
 * Scales raw coordinates by a width and height kept in static fields shared by every caller; until
 * setWidth and setHeight run, both are 0, so every result is 0.
 */
package de.dfki.touchandwrite.analyser.pen;

/**
 * Converts raw pen coordinates (0..1) into pen device pixels.
 */
public class PenDataConversionUtil {

	private static int width, height;

	public static void setWidth(int w) {
		width = w;
	}

	public static void setHeight(int h) {
		height = h;
	}

	public static float convertX(float x) {
		return x * width;
	}

	public static float convertY(float y) {
		return y * height;
	}

	/**
	 * Rounds half up: with width 1000, x 0.0005 gives 0.5 and so 1.
	 */
	public static int convertX2int(float x) {
		return Math.round(convertX(x));
	}

	public static int convertY2int(float y) {
		return Math.round(convertY(y));
	}
}
