package de.dfki.touchandwrite.analyser.pen;

import de.dfki.touchandwrite.analyser.InputAnalyser;
import de.dfki.touchandwrite.analyser.pen.gesture.GestureAnalyzer;
import de.dfki.touchandwrite.analyser.pen.hwr.HWRPenAnalyser;
import de.dfki.touchandwrite.analyser.pen.shape.ShapeAnalyser;
import de.dfki.touchandwrite.application.ApplicationProfile;
import de.dfki.touchandwrite.application.ModeArea;
import de.dfki.touchandwrite.cache.CacheManager;
import de.dfki.touchandwrite.classificator.KNNClassifier;
import de.dfki.touchandwrite.conf.OnlineModeDetectionConfig;
import de.dfki.touchandwrite.conf.TouchAndWriteConfiguration;
import de.dfki.touchandwrite.input.InputDevice;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.event.PenEventListener;
import de.dfki.touchandwrite.input.pen.gesture.GestureEventImpl;
import de.dfki.touchandwrite.input.pen.gesture.GestureRecognitionResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HWRResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEventImpl;
import de.dfki.touchandwrite.input.pen.shape.BoundingBox;
import de.dfki.touchandwrite.input.pen.shape.ShapeEventImpl;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects pen events per device, picks the mode area that holds most of the ink and forwards
 * handwriting, shape or gesture results to the listener.
 */
public class PenDataAnalyser implements InputAnalyser<PenEventData> {
	
	private List<ApplicationProfile> applicationProfiles;

	/**
	 * Polls all caches at the configured check interval on its own thread.
	 */
	class RecognitionTrigger implements Runnable {

		public RecognitionTrigger() {}

		@Override
		public void run() {
			
			// The loop never ends; an interrupt is logged and polling goes on.
			while(true) {			
				checkCache();			
				try {
					Thread.sleep(config.getEventmanagerConfig().getIntervalCheck());
				} catch (InterruptedException e) {
					log.error("RecognitionTrigger loop: " + e);
				}
			}
		}
		
	}
	
	private InputDevice input;	
	private Logger log = LoggerFactory.getLogger(PenDataAnalyser.class);
	
	/** Caches all the incoming events, one cache per emitting device */
	private Map<String, PenCache> penCache;

	private Map<String, HWRPenAnalyser> hwrRecognizer;
	private Map<String, ShapeAnalyser> shapeRecognizer;
	private Map<String, GestureAnalyzer> gestureAnalyser;
	
	private Map<String, ModeDetection> modes;
	
	// Map with page ids and active areas
	private Map<String, List<ModeArea>> pageAreas;

	private TouchAndWriteConfiguration config;
	
	private PenEventListener listener; 
	
	public PenDataAnalyser(InputDevice input, TouchAndWriteConfiguration conf, List<ApplicationProfile> applicationProfiles, PenEventListener listener) {
		this.input = input;
		this.listener = listener;
		this.penCache = new Hashtable<String, PenCache>();
		
		// The sizes are set statically and are used to convert pen coordinates when matching
		// points against areas.
		PenDataConversionUtil.setHeight(conf.getPenInputDevice().getHeight());
		PenDataConversionUtil.setWidth(conf.getPenInputDevice().getWidth());
		
		updateProfiles(applicationProfiles);
		
		// The trigger thread started below reads config in checkCache, so it must be set before
		// that start.
		this.config = conf;
		
	    /* Trigger the cache inspection online */
	    new Thread(new RecognitionTrigger(),"Recognition Trigger").start();
	      
	}
	
	private void configureModeDetection(List<ApplicationProfile> applicationProfiles) {
		modes = new HashMap<String, ModeDetection>();
		pageAreas = new HashMap<String, List<ModeArea>>();
		hwrRecognizer = new HashMap<String, HWRPenAnalyser>();
		gestureAnalyser = new HashMap<String, GestureAnalyzer>();
		shapeRecognizer = new HashMap<String, ShapeAnalyser>();
		
		for (ApplicationProfile app : applicationProfiles) {
			List<ModeArea> areas;
			// Several profiles may share one page ID; their areas collect in one list, and an area
			// name repeated on a page overwrites the earlier entries under that key.
			if(pageAreas.containsKey(app.getPageID())) {
				areas = pageAreas.get(app.getPageID());
			} else {
				areas = new ArrayList<ModeArea>();
			}
			
			pageAreas.put(app.getPageID(), areas);
			
			for (ModeArea area : app.getModeAreas()) {
				OnlineModeDetectionConfig config = area.getModeConfig();
				
				// Configure a multi feature classifier per area
				ModeDetection modedetector = new ModeDetectionImpl(new KNNClassifier(3, KNNClassifier.DistanceMeasure.MAHALANOBIS), new boolean[] {true,true,false,false,true,false,true}); 
				log.info("Configuring the area. [name]="+area.getName());
				modedetector.batchTraining(config);
				
				// Key format is "pageID:areaName", e.g. "p1:notes"; chooseMode builds the same
				// string, and modes and the recognizer maps are all looked up by it, so the
				// formats must stay identical.
				String id = app.getPageID() + ":" + area.getName();
				
				modes.put(id, modedetector);
				areas.add(area);
				
				/* If the configuration for the hwr module is present */
				if(config.getHwrconfiguration() != null) {
					HWRPenAnalyser analyser = new HWRPenAnalyser(config.getHwrconfiguration());
					analyser.init();
					hwrRecognizer.put(id, analyser);
				}
				
				/* If the shape detector configuration is present */
				if(config.getShapeDetection() != null) {
					ShapeAnalyser analyser = new ShapeAnalyser(config.getShapeDetection());
					analyser.init();
					shapeRecognizer.put(id, analyser);
				}

				/* If the gesture recognizer configuration is present */
				if(config.getGestureRecognition() != null) {
					GestureAnalyzer analyser = new GestureAnalyzer(config.getGestureRecognition());
					analyser.init();
					gestureAnalyser.put(id, analyser);
				}
				
				
			}
		}
	}

	/**
	 * Replaces every map with a fresh one, so all classifiers are retrained and all recognizers
	 * rebuilt and initialised. Holds the lock, so the trigger thread never sees half-filled maps.
	 */
	public synchronized void updateProfiles(List<ApplicationProfile> applicationProfiles) {
		this.applicationProfiles = applicationProfiles;
		configureModeDetection(applicationProfiles);
		log.debug("Profiles updated.");
	}

	public List<ApplicationProfile> getApplicationProfiles() {
		return applicationProfiles;
	}

	public InputDevice getInputDevice() {
		return input;
	}

	/**
	 * Runs the mode detection and recognition on every cache that has been idle
	 * long enough and holds enough points.
	 */
	private synchronized void checkCache() {
		
		for(PenCache cache : this.penCache.values()) {
			
			// A cache is analysed only when all three hold: idle longer than the analyzer delay,
			// more than 10 points (10 is not enough, 11 is), and pen lifted, so strokes still
			// being drawn are never recognized.
			if ( (System.currentTimeMillis() - cache.lastUpdate()) > config.getEventmanagerConfig().getAnalyzerDelay() 
					&& cache.getTotalNumberOfPoints() > 10 && !cache.isPenDown()) {
				
				if(config.isStoreevents())
					cache.serializeAsInkML(CacheManager.getInstance(config).getInkMLFile());
				
				try {
					
					// Choose the mode area that covers most of the cached points
					String ID = chooseMode(cache);
					
					
					if(ID != null) {
						log.debug("Best mode area: "+ID);
					
						ModeDetection.InputMode result = modes.get(ID).detectMode(cache);
						log.debug("Input mode: "+result);
						
						switch(result) {
							case HWR_MODE: 
								if(hwrRecognizer.get(ID) != null) {
									HWRResultSet set = hwrRecognizer.get(ID).recognize(cache);
									if(set == null) {
										cache.touch();
										break;
									} 
									fireHWREvent(cache.getDeviceAddress(), TraceToolbox.calculateBoundingBox(set.getTraces()) , set, cache.getTraces(), ID);
								}
								break;
							case DRAWING_MODE: 
								if(shapeRecognizer.get(ID) != null) { 
									ShapeDetectionResult shape  = shapeRecognizer.get(ID).recognize(cache);
									if(shape == null) {
										cache.touch();
										break;
									}
									fireShapeEvent(shape, ID);
								}
								break;
							case GESTURE_MODE: 
								if(gestureAnalyser.get(ID) != null) {
									GestureRecognitionResultSet gesture = gestureAnalyser.get(ID).recognize(cache);
									if(gesture == null) {
										cache.touch();
										break;
									}
									fireGestureEvent(cache.getDeviceAddress(), cache.getTraces(), gesture, ID);
								}
								break;
							// Both shape and handwriting recognition run on the same cache, so one
							// batch of ink can fire a shape event and a handwriting event.
							case UNKNOWN: 
								if(shapeRecognizer.get(ID) != null) {
									ShapeDetectionResult shape  = shapeRecognizer.get(ID).recognize(cache);
									if(shape == null) {
										cache.touch();
									} else {
										fireShapeEvent(shape, ID);	
									}
								}
								if(hwrRecognizer.get(ID) != null) {
									HWRResultSet set = hwrRecognizer.get(ID).recognize(cache);
									if(set == null) {
										cache.touch();
										break;
									} 
									fireHWREvent(cache.getDeviceAddress(), TraceToolbox.calculateBoundingBox(set.getTraces()) , set, cache.getTraces(), ID);
								}
								break;
								
						} 
					}
					
				} catch (RuntimeException e) {
						log.error("Check cache: " + e);
				} finally {
					/* Always make sure to clean the cache, regardless of whether or not 
					 * a result was transmitted to the recognition step or not */
					cache.refreshCache();
				}
			} 
			/*
			 * In case we have an active device with no more points touch it to prevent it from being 
			 * deleted
			 */		
			if(cache.getTotalNumberOfPoints() == 0)
				cache.touch();

		} // for cache : caches
	}
	
	/**
	 * Point count for one mode area on one page.
	 */
	class Vote {
		int votes = 0;
		ModeArea area;
		String pageID; 
		
		public Vote(ModeArea area, int vote, String id) {
			this.area = area;
			this.votes = vote;
			this.pageID = id;
		}
	}
	
	/**
	 * Decide which mode area is the best one depending on the cumulative point numbers.
	 * @param cache - the cache with the traces that are questionable. 
	 * @return The mode area id with the highest number of elements or null.
	 */
	private String chooseMode(PenCache cache) {

		Vote bestVote = null;
		
		// Initialize the point counter
		Map<String, Vote> votes = new HashMap<String, Vote>();
		
		Queue<Trace> traces = cache.getTraces();
		
		for (Trace t : traces) {
			// Does the trace refer to one of our areas
			List<ModeArea> areas = pageAreas.get(t.getPageID());
			
			if(areas != null) {
				
				List<Float> x = t.getX();
				List<Float> y = t.getY();
				
				// check the points of the current trace if they
				// are part of an area. 
				for(int i=0; i< x.size(); i++) {
					// A point inside overlapping areas gives one vote to each of them.
					for(int j=0; j< areas.size(); j++) {
						if(areas.get(j).isSensitive(PenDataConversionUtil.convertX2int(x.get(i)),
								PenDataConversionUtil.convertY2int(y.get(i)))) {
							
							String id = t.getPageID() + ":" + areas.get(j).getName();
							
							if(votes.containsKey(id)) {
								Vote v = votes.get(id);
								v.votes++;
							} else {
								votes.put(id, new Vote(areas.get(j), 1, t.getPageID()));
							}
							
						}
					}
				}
			}
		}
		
		// Chose the best vote
		for(Vote v : votes.values()) {
		
			if(bestVote == null) {
				bestVote = v;
				continue;
			}
			
			// Strict comparison keeps the first vote seen on a tie, and HashMap iteration order is
			// unspecified, so ties are broken arbitrarily.
			if(bestVote.votes < v.votes)
				bestVote = v;
			
		}
		
		// Null when no point of any trace lies in a registered area; checkCache then skips
		// recognition, but the cache is still refreshed.
		if(bestVote != null)
			return bestVote.pageID + ":" + bestVote.area.getName();
		else 
			return null;
	}
	
	@Override
	public synchronized void update(PenEventData penEventData) {
		// One cache per device address, created on that device's first event.
		if (penCache.containsKey(penEventData.getDeviceAddress())) {
			PenCache cache = penCache.get(penEventData.getDeviceAddress());
			cache.addEvent(penEventData);
		} else {
			PenCache cache = new PenCache(penEventData.getDeviceAddress());
			cache.addEvent(penEventData);
			penCache.put(penEventData.getDeviceAddress(), cache);
		}
	}
	
	protected void fireHWREvent(String deviceAddress, BoundingBox bb, HWRResultSet set, Collection<Trace> traces, String area) {
		listener.newHandwritingRecognitionEvent(new HandwritingRecognitionEventImpl(deviceAddress, set, bb, traces, area));
	}

	private void fireShapeEvent(ShapeDetectionResult shape, String area) {
		listener.newShapeEvent(new ShapeEventImpl(shape, area));
	}

	private void fireGestureEvent(String deviceAddress, Collection<Trace> traces, GestureRecognitionResultSet event, String area) {
		
		for (GestureEvent e : event.getGestures()) {
			// One listener event per recognized gesture.
			listener.newGestureEvent(new GestureEventImpl(deviceAddress, e.getGestureType(), e.getConfidence(), null, area));
		}
	}

	/**
	 * Each event takes the lock on its own, so the trigger thread may run between events of one
	 * list.
	 */
	public void update(List<PenEventData> events) {
		for (PenEventData event : events)
			update(event);
	}

}
