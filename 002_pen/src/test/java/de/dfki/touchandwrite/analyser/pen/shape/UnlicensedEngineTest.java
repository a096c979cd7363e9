/*
 * Checks that handwriting and shape recognition give empty results, rather than failing, when the
 * recognition engine cannot be created. One three-point stroke on page p1 is cached.
 * HWRPenAnalyser must then return null and ShapeAnalyser an empty result, and ShapeAnalyser with
 * combineStrokes must give no strokes for an empty cache.
 */
package de.dfki.touchandwrite.analyser.pen.shape;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.analyser.pen.PenDataConversionUtil;
import de.dfki.touchandwrite.analyser.pen.hwr.HWRPenAnalyser;
import de.dfki.touchandwrite.conf.HandwritingEngineConfig;
import de.dfki.touchandwrite.conf.ShapeDetectionConfig;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import org.junit.Test;

public class UnlicensedEngineTest {

	// The engine refuses the placeholder certificate, so both recognizers stay without engine.
	@Test
	public void recognitionFailsWithoutEngine() {
		PenDataConversionUtil.setWidth(1000);
		PenDataConversionUtil.setHeight(1000);
		// The cache holds one complete trace: down, move and up, with timestamps 1 to 3.
		PenCache cache = new PenCache("pen");
		cache.addEvent(new PenEventData("pen", "p1", 0.1f, 0.1f, 1, 1, PenEventDataType.PEN_DOWN));
		cache.addEvent(new PenEventData("pen", "p1", 0.5f, 0.2f, 1, 2, PenEventDataType.PEN_MOVE));
		cache.addEvent(new PenEventData("pen", "p1", 0.9f, 0.1f, 1, 3, PenEventDataType.PEN_UP));
		Gson gson = new Gson();

		HWRPenAnalyser hwr = new HWRPenAnalyser(gson.fromJson("{}", HandwritingEngineConfig.class));
		hwr.init();
		// no result, which PenDataAnalyser's check passes over
		assertNull(hwr.recognize(cache));

		// The same cache goes to both analysers; a result object is expected, but with no shapes
		// and no strokes.
		ShapeAnalyser shapes = new ShapeAnalyser(gson.fromJson("{}", ShapeDetectionConfig.class));
		shapes.init();
		ShapeDetectionResult res = shapes.recognize(cache);
		assertTrue(res.getShapes().isEmpty());
		assertTrue(res.getStrokes().isEmpty());

		// strokes to combine, but none cached
		shapes = new ShapeAnalyser(gson.fromJson("{combineStrokes:true}", ShapeDetectionConfig.class));
		assertTrue(shapes.recognize(new PenCache("pen")).getStrokes().isEmpty());
	}
}
