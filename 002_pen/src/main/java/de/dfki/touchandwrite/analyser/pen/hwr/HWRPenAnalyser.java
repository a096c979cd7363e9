package de.dfki.touchandwrite.analyser.pen.hwr;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.analyser.pen.TraceToolbox;
import de.dfki.touchandwrite.analyser.pen.hwr.vo.VisionObjectsHWR;
import de.dfki.touchandwrite.conf.HandwritingEngineConfig;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.hwr.HWRResultSet;
import de.dfki.touchandwrite.regression.LinearRegression;
import de.dfki.touchandwrite.regression.Regression;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs handwriting recognition on cached pen traces. When orientation correction is enabled, the
 * traces are first rotated so that the writing runs horizontally.
 */
public class HWRPenAnalyser {

	private Logger log = LoggerFactory.getLogger(HWRPenAnalyser.class);
	
	private HandwritingRecognitionEngine hwrEngine;
	private HandwritingEngineConfig config;
	private Regression<Line2D.Double> regression;
	
	public HWRPenAnalyser(HandwritingEngineConfig conf) {
		config = conf;
	}

	/**
	 * Must be called before recognize. The regression is created only when orientation correction
	 * is enabled, which is the only case in which recognize uses it.
	 */
	public void init() {
		hwrEngine = new VisionObjectsHWR();
		hwrEngine.initialize(config);
		if(config.isOrientationCorrection()){
			regression = new LinearRegression();
		}
		log.info("Handwriting recognition enigine intialized.");
	}

	public HWRResultSet recognize(PenCache cache) {
		if(config.isOrientationCorrection())
			return hwrEngine.recognize(normalizeOrientation(cache));
		else
			return hwrEngine.recognize(cache.getTraces());
	}

	/**
	 * Corrects the orientation of the traces.
	 * 
	 * The rotation angle is estimated by linear regression in the least squares sense over all points.
	 * If the writing direction is from right to left, a further 180 degrees are added.
	 * The traces are then rotated around the start point of the regression line.
	 * 
	 * @param cache the cached pen traces
	 * @return the rotated traces
	 */
	private Queue<Trace> normalizeOrientation(PenCache cache) {
		// All points of all traces, in absolute coordinates, feed a single regression.
		List<Point2D.Float> points = TraceToolbox.toAbsPointList(cache.getTraces());
		Line2D line = regression.performRegression(points);
		
		TraceToolbox.WritingDirection writingdirection = TraceToolbox.determineWritingDirection(cache.getTraces());
		log.debug("Writing direction detection: " + writingdirection);
		
		// Negated angle of the regression line. For example, a line at 30 degrees gives a rotation
		// of -30 degrees. atan2 keeps the angle within -180 to 180 degrees.
		double rotation = -Math.atan2(line.getY2()-line.getY1(), line.getX2()-line.getX1());
		if(writingdirection == TraceToolbox.WritingDirection.LEFT)
			rotation += Math.toRadians(180);
		log.debug("Rotiation correction: " + Math.toDegrees(rotation) + ".");
		Queue<Trace> normalize = TraceToolbox.rotateTraces(cache.getTraces(), line.getX1(), line.getY1(), rotation);
		
		// The regression is reused across calls, so it is cleared before the next estimate.
		regression.clear();
		
		return normalize;
	}
}
