package de.dfki.touchandwrite.conf;

import java.io.Serializable;

/**
 * The recognisers of one mode area; a recogniser that is absent is not used there.
 */
public class OnlineModeDetectionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The mode detection's training file. */
	private String training;
	private HandwritingEngineConfig hwrconfiguration;
	private ShapeDetectionConfig shapeDetection;
	private GestureRecognitionConfig gestureRecognition;

	public String getTraining() {
		return training;
	}

	public HandwritingEngineConfig getHwrconfiguration() {
		return hwrconfiguration;
	}

	public ShapeDetectionConfig getShapeDetection() {
		return shapeDetection;
	}

	public GestureRecognitionConfig getGestureRecognition() {
		return gestureRecognition;
	}
}
