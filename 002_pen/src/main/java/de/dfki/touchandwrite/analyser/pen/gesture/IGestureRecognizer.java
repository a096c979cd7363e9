/*
 * Recognizes pen gestures with the iGesture library's Siger algorithm. init loads a gesture set
 * configuration from the classpath and builds the recogniser. recognize then converts the cached
 * traces into an ink note, runs the recogniser on it, and wraps each result as a gesture event.
 * recognize is synchronized, so concurrent callers use the single recogniser one at a time.
 */
package de.dfki.touchandwrite.analyser.pen.gesture;

import de.dfki.touchandwrite.analyser.pen.PenCache;
import de.dfki.touchandwrite.analyser.pen.PenDataConversionUtil;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.gesture.GestureEventImpl;
import de.dfki.touchandwrite.input.pen.gesture.GestureRecognitionResultSet;

import java.util.List;
import java.util.Queue;

import org.sigtec.ink.Note;
import org.sigtec.ink.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ximtec.igesture.Recogniser;
import org.ximtec.igesture.algorithm.AlgorithmException;
import org.ximtec.igesture.algorithm.siger.SigerRecogniser;
import org.ximtec.igesture.configuration.Configuration;
import org.ximtec.igesture.core.GestureSet;
import org.ximtec.igesture.core.Result;
import org.ximtec.igesture.core.ResultSet;
import org.ximtec.igesture.util.XMLTools;

public class IGestureRecognizer implements PenGestureRecognizer{

	private Logger log = LoggerFactory.getLogger(IGestureRecognizer.class);
	
	protected GestureSet gestureSet;
	private Recogniser recogniser;
	
	/**
	 * Loads the gesture set configuration and adds the Siger algorithm before building the
	 * recogniser. If recogniser creation fails, the error is only logged and recogniser stays
	 * unset; recognize then gives no result.
	 */
	@Override
	public void init() {
		gestureSet = new GestureSet();
		// Read as a stream, so the resource may lie in any folder or inside a jar.
		Configuration configuration = XMLTools.importConfiguration(getClass().getClassLoader().getResourceAsStream("resources/gesturesets/ms_application_gestures.xml"));
		configuration.addAlgorithm(SigerRecogniser.class.getName());
		try {
			recogniser = new Recogniser(configuration);
		} catch (AlgorithmException e) {
			log.error("", e);
		}
	}

	@Override
	public synchronized GestureRecognitionResultSet recognize(PenCache cache) {
		// Gives null rather than an empty set when init has not run or recogniser creation failed,
		// so callers must check for null.
		if (recogniser == null)
			return null;
		Note note = toNote(cache);
		ResultSet set = recogniser.recognise(note);
		return toGestureEvents(set, cache.getTraces());
	}

	private GestureRecognitionResultSet toGestureEvents(ResultSet set, Queue<Trace> traces) {
		GestureRecognitionResultSet events = new GestureRecognitionResultSet(traces);
		for(Result r : set.getResults()){
			// Every event carries the whole trace queue, not only the strokes that matched. Only
			// the gesture class and the accuracy come from the result.
			events.addGesture(new GestureEventImpl(null, r.getGestureClass(), r.getAccuracy(), traces, null));
		}
		return events;
	}

	private Note toNote(PenCache cache) {
		//TODO: insert NaN values between the lines
		Note n = new Note();
    	// Each non-empty trace becomes one ink trace in queue order, so stroke order in the note
    	// follows the cache.
    	for(Trace trace : cache.getTraces()){
    		// Empty traces are skipped, so no trace without points reaches the note.
    		if(trace.size() == 0){
    			log.warn("Empty trace.");
    			continue;
    		}
    		org.sigtec.ink.Trace t = new org.sigtec.ink.Trace();
    		List<Float> x = trace.getX();
    		List<Float> y = trace.getY();
    		List<Float> force = trace.getForce();
    		List<Long> ts = trace.getTimeStamps();
    		
    		for(int i=0; i<trace.size(); i++){
    			// The x, y, timestamp and force lists are read at the same index, so each must
    			// hold at least trace.size() entries.
    			Point p = new Point(PenDataConversionUtil.convertX(x.get(i)), PenDataConversionUtil.convertY(y.get(i)), ts.get(i), force.get(i));
    			t.add(p);
    		}
    		n.add(t);
    	}
    	return n;
	}

}
