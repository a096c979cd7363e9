package de.dfki.touchandwrite.analyser.pen;

import de.dfki.touchandwrite.conf.OnlineModeDetectionConfig;

/**
 * Tells whether cached ink is handwriting, a drawing or a gesture.
 */
public interface ModeDetection {

	public enum InputMode {
		HWR_MODE, DRAWING_MODE, GESTURE_MODE, UNKNOWN
	}

	public void batchTraining(OnlineModeDetectionConfig config);

	public InputMode detectMode(PenCache cache);

}
