/*
 * Adapts the MyScript shape recognizer to ShapeRecognitionEngine: init creates the engine and a
 * recognizer on it, detectShape wraps one stroke in a new document per call, and uninit disposes
 * both. init must run first. If it fails, it only logs and leaves both fields null, so detectShape
 * then hits an exception, catches it and returns false.
 */
package de.dfki.touchandwrite.analyser.pen.shape.vo;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;
import com.visionobjects.myscript.shape.ShapeDocument;
import com.visionobjects.myscript.shape.ShapeRecognized;
import com.visionobjects.myscript.shape.ShapeRecognizer;

import de.dfki.touchandwrite.analyser.pen.hwr.vo.CFG;
import de.dfki.touchandwrite.analyser.pen.hwr.vo.VOCertificate;
import de.dfki.touchandwrite.analyser.pen.shape.ShapeRecognitionEngine;
import de.dfki.touchandwrite.conf.ShapeDetectionConfig;
import de.dfki.touchandwrite.shape.Shape;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisionObjectsShapeRecognition implements ShapeRecognitionEngine {

	private Logger log = LoggerFactory.getLogger(VisionObjectsShapeRecognition.class);

	private Engine voEngine;

	private ShapeRecognizer recog;

	public void init(ShapeDetectionConfig conf) {
		try {
			voEngine = Engine.create(CFG.ENGINE_VERSION, VOCertificate.getBytes());
			recog = ShapeRecognizer.create(voEngine);
		} catch (Exception e) {
			log.error("Configuration of shape engine failed. [exception]=" + e);
		}
	}

	public boolean detectShape(float[] x, float[] y, ShapeDetectionResult result) {
		// True only if at least one segment's best candidate converted to a known shape; several
		// segments can each add a shape.
		boolean added = false;
		try {
			ShapeDocument doc = ShapeDocument.create(voEngine);
			doc.addStroke(x, y);
			recog.process(doc);
			for (int i = 0; i < doc.getSegmentCount(); i++) {
				EngineObject best = doc.getSegmentAt(i).getBestCandidate();
				if (best instanceof ShapeRecognized) {
					Shape shape = VisionObjectShapes.convertToShape((ShapeRecognized) best);
					// unknown labels give no shape
					if (shape != null) {
						result.addShape(shape);
						added = true;
					}
				}
				// Each best candidate is disposed, whether or not it was a ShapeRecognized or gave
				// a shape.
				best.dispose();
			}
			doc.dispose();
		} catch (Exception e) {
			log.error("Shape detection failed. [exception]=" + e);
			return false;
		}
		return added;
	}

	public void uninit() {
		recog.dispose();
		voEngine.dispose();
	}
}
