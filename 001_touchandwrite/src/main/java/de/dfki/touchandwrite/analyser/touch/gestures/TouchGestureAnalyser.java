/*
 * Turns touch births, moves and deaths into gesture events for the event manager. One live touch
 * yields drags measured from its birth point. Two live touches yield a zoom and a rotation,
 * measured against their state when the second touch was born. Three or more touches yield
 * nothing. Each gesture sends BEGIN on its first move, UPDATE on later moves, and END when any
 * touch is born or dies.
 */
package de.dfki.touchandwrite.analyser.touch.gestures;

import de.dfki.touchandwrite.analyser.InputAnalyser;
import de.dfki.touchandwrite.analyser.touch.gestures.events.DragEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.RotationGestureEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.ZoomEvent;
import de.dfki.touchandwrite.event.EventManager;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent.GestureState;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns touches into gestures: one touch drags, two touches zoom and rotate.
 */
public class TouchGestureAnalyser implements InputAnalyser<TouchEvent> {

	private EventManager eventManager;
	/** Live touches by ID, in birth order. */
	private Map<Integer, Point2D.Float> touches = new LinkedHashMap<Integer, Point2D.Float>();
	/**
	 * Birth position of the most recently born touch. Moves store new point objects through
	 * replace, so this keeps the birth position used for drag offsets.
	 */
	private Point2D.Float origin;
	/** Distance and angle of the two touches when the second was born. */
	private double distance, angle;
	/**
	 * active says whether the current touch set may produce gestures; begun says whether BEGIN has
	 * been sent and END is still owed.
	 */
	private boolean active, begun;

	public TouchGestureAnalyser(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	@Override
	public void update(TouchEvent event) {
		Point2D.Float p = new Point2D.Float(event.getX(), event.getY());
		switch (event.getTouchState()) {
		case TOUCH_BIRTH:
			end();
			touches.put(event.getID(), p);
			origin = p;
			// With three or more touches no gesture is sent. A new birth always closes a running
			// gesture first, through end().
			active = touches.size() < 3;
			if (touches.size() == 2) {
				// Map iteration follows birth order and replace keeps it, so fire() later compares
				// the same two touches that are measured here.
				Iterator<Point2D.Float> it = touches.values().iterator();
				Point2D.Float a = it.next(), b = it.next();
				distance = a.distance(b);
				angle = angle(a, b);
			}
			break;
		case TOUCH_LIVING:
			// Unknown IDs are ignored: replace returns null and nothing is fired.
			if (touches.replace(event.getID(), p) != null && active) {
				fire(begun ? GestureState.GESTURE_UPDATE : GestureState.GESTURE_BEGIN);
				begun = true;
			}
			break;
		case TOUCH_DEAD:
			if (touches.replace(event.getID(), p) != null) {
				end();
				touches.remove(event.getID());
				// The surviving touch stays inactive until another birth, so lifting one finger of
				// a zoom does not turn into a drag.
				active = false;
			}
		}
	}

	@Override
	public void update(List<TouchEvent> events) {
		for (TouchEvent event : events)
			update(event);
	}

	private void end() {
		if (begun)
			fire(GestureState.GESTURE_END);
		begun = false;
	}

	private static double angle(Point2D.Float a, Point2D.Float b) {
		return Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
	}

	private void fire(GestureState state) {
		Iterator<Point2D.Float> it = touches.values().iterator();
		Point2D.Float a = it.next();
		if (touches.size() == 1) {
			eventManager.newGestureEvent(new DragEvent(state, origin, new Point2D.Float(a.x - origin.x, a.y - origin.y)));
			return;
		}
		Point2D.Float b = it.next();
		double d = a.distance(b);
		// Example: touches 100 apart at the second birth and 150 apart now give a zoom ratio of
		// 1.5. The rotation is the change of the line's angle, folded by IEEEremainder into -180
		// to 180; a start angle of 170 and a current angle of -170 give -340, reported as 20.
		eventManager.newGestureEvent(new ZoomEvent(state, d, d / distance));
		// In screen coordinates (y down) a positive rotation turns clockwise.
		eventManager.newGestureEvent(new RotationGestureEvent(state, new Point2D.Float((a.x + b.x) / 2, (a.y + b.y) / 2),
				Math.IEEEremainder(angle(a, b) - angle, 360)));
	}

}
