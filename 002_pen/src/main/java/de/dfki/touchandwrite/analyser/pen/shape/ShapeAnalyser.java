/*
 * Finds shapes in the pen traces of a PenCache and records which traces yielded one. recognize
 * optionally joins strokes whose ends nearly touch, scales each stroke's coordinates with
 * PenDataConversionUtil and passes them to the recognition engine, which adds found shapes to one
 * shared ShapeDetectionResult. The joining step also runs the engine, on raw coordinates, to tell
 * straight lines apart.
 */
package de.dfki.touchandwrite.analyser.pen.shape;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.analyser.pen.PenDataConversionUtil;
import de.dfki.touchandwrite.analyser.pen.TraceToolbox;
import de.dfki.touchandwrite.analyser.pen.shape.vo.VisionObjectsShapeRecognition;
import de.dfki.touchandwrite.conf.ShapeDetectionConfig;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.shape.LineSegment;
import de.dfki.touchandwrite.shape.Shape;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShapeAnalyser {

	/**
	 * Horizontal gap below which two stroke ends count as touching; the short constructor uses
	 * 1/70, about 0.0143, compared against raw trace coordinates.
	 */
	private final float DELTA_X;

	/**
	 * Vertical counterpart of DELTA_X, default 1/99, about 0.0101; both gaps must be under their
	 * limits at once.
	 */
	private final float DELTA_Y;

	/**
	 * Two line strokes whose gradientAngle values differ by less than this stay separate strokes
	 * instead of being joined.
	 */
	private static final double ANGLE_DELTA = 11.0;

	private ShapeRecognitionEngine recognitionEngine;

	private Logger log = LoggerFactory.getLogger(ShapeAnalyser.class);

	private ShapeDetectionConfig conf;

	public ShapeAnalyser(ShapeDetectionConfig conf) {
		this(conf, 1f/70f, 1f/99f);
	}

	public ShapeAnalyser(ShapeDetectionConfig conf, float dx, float dy) {
		this.conf = conf;
		DELTA_X = dx;
		DELTA_Y = dy;
		this.recognitionEngine = new VisionObjectsShapeRecognition();
	}

	private void initialiseWeights() {
	}

	public void init() {
		this.recognitionEngine.init(conf);
		initialiseWeights();
	}

	/**
	 * Every stroke feeds the same result object, so shapes from all strokes gather there; a stroke
	 * is listed in setStrokes only when detectShape returns true for it.
	 */
	public synchronized ShapeDetectionResult recognize(PenCache cache) {
		ShapeDetectionResult result = new ShapeDetectionResult(
				cache.getDeviceAddress());
		Queue<Trace> strokes = cache.getTraces();
		Queue<Trace> recognized = new LinkedList<>();
		List<Trace> strokeList = null;

		if (conf.isCombineStrokes()) {
			strokeList = preprocessing(strokes);
		} else {
			strokeList = new ArrayList<>(strokes);
		}

		for (Trace stroke : strokeList) {
			List<Float> x = stroke.getX();
			List<Float> y = stroke.getY();

			float[] x_values = new float[x.size()];
			float[] y_values = new float[y.size()];

			for (int j = 0; j < stroke.size(); j++) {
				x_values[j] = PenDataConversionUtil.convertX2int(x
						.get(j));
				y_values[j] = PenDataConversionUtil.convertY2int(y
						.get(j));
			}

			// Empty traces reach this check after the conversion loop did nothing for them, and
			// are skipped without calling the engine.
			if (stroke.size() == 0) {
				log.warn("Empty trace.");
				continue;
			}

			if (this.recognitionEngine
					.detectShape(x_values, y_values,
							result)) {
				recognized.add(stroke);
			}
		}

		result.setStrokes(recognized);
		return result;
	}

	/**
	 * Keeps one growing candidate, old, and tries the four end-point pairings in fixed order, the
	 * first match winning; reverse keeps the joined points running in one direction. poll takes
	 * the first trace, so an empty queue leaves old null and the list empty. Example with default
	 * limits: old ends at (0.500, 0.300), trace begins at (0.505, 0.305); gaps 0.005 < 0.0143 and
	 * 0.005 < 0.0101, so old becomes old.merge(trace).
	 */
	private List<Trace> preprocessing(Queue<Trace> strokes) {
		List<Trace> list = new ArrayList<>();

		Trace old = strokes.poll();
		boolean merged = false;
		for (Trace trace : strokes) {
			merged = false;

			if ((isLine(trace) && isLine(old))
					&& Math.abs(calculateAngle(trace) - calculateAngle(old)) < ANGLE_DELTA) {
				log.debug("Assuming parallel lines.");
			} else if (Math.abs(old.endX().floatValue()
					- trace.beginX().floatValue()) < DELTA_X
					&& Math.abs(old.endY().floatValue()
							- trace.beginY().floatValue()) < DELTA_Y) {
				/*
				 * old.end == trace.begin
				 */
				old = old.merge(trace);
				merged = true;
			} else if (Math.abs(old.beginX().floatValue()
					- trace.endX().floatValue()) < DELTA_X
					&& Math.abs(old.beginY().floatValue()
							- trace.endY().floatValue()) < DELTA_Y) {
				/*
				 * old.begin == trace.end
				 */
				old = trace.merge(old);
				merged = true;
			} else if (Math.abs(old.beginX().floatValue()
					- trace.beginX().floatValue()) < DELTA_X
					&& Math.abs(old.beginY().floatValue()
							- trace.beginY().floatValue()) < DELTA_Y) {
				/*
				 * old.begin == trace.begin
				 */

				old = trace.reverse().merge(old);
				merged = true;
			} else if (Math.abs(old.endX().floatValue()
					- trace.endX().floatValue()) < DELTA_X
					&& Math.abs(old.endY().floatValue()
							- trace.endY().floatValue()) < DELTA_Y) {
				/*
				 * old.end == trace.end
				 */
				old = old.merge(trace.reverse());
				merged = true;
			}

			// A trace that joins nothing flushes old and becomes the new candidate; the last
			// candidate is flushed after the loop, if there is one.
			if (!merged) {
				list.add(old);
				old = trace;
			}
		}
		if (old != null)
			list.add(old);
		return list;
	}

	private double calculateAngle(Trace trace) {
		LineSegment l = line(trace);
		if (l == null) {
			return 0;
		} else {
			return TraceToolbox.gradientAngle(l.getAx(), l.getAy(), l.getBx(),
					l.getBy());
		}
	}

	private boolean isLine(Trace trace) {
		return line(trace) != null;
	}

	/**
	 * Runs the engine on the trace's raw values into a throwaway result and returns the first
	 * LineSegment among the found shapes, or null when there is none.
	 */
	private LineSegment line(Trace trace) {
		List<Float> x = trace.getX();
		List<Float> y = trace.getY();

		float[] x_values = new float[x.size()];
		float[] y_values = new float[y.size()];

		for (int j = 0; j < trace.size(); j++) {
			x_values[j] = x.get(j).floatValue();
			y_values[j] = y.get(j).floatValue();
		}

		ShapeDetectionResult result = new ShapeDetectionResult("none");
		this.recognitionEngine.detectShape(x_values, y_values, result);

		for (Shape shape : result.getShapes()) {
			if (shape instanceof LineSegment) {
				return (LineSegment) shape;
			}
		}

		return null;
	}

	public void unInitialize() {
		this.recognitionEngine.uninit();
	}
}
