package de.dfki.touchandwrite.analyser.pen.shape;

import de.dfki.touchandwrite.conf.ShapeDetectionConfig;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

public interface ShapeRecognitionEngine {

	public void init(ShapeDetectionConfig conf);

	/** Returns true when a shape was added to the result. */
	public boolean detectShape(float[] x, float[] y, ShapeDetectionResult result);

	public void uninit();

}
