/*
 * Feeds batches of touch samples to a TouchGestureAnalyser and checks the gesture events it emits,
 * captured by an EventManager stub whose other callbacks do nothing.
 */
package de.dfki.touchandwrite.analyser.touch.gestures;

import static de.dfki.touchandwrite.input.touch.event.TouchState.*;
import static de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent.GestureState.*;
import static org.junit.Assert.assertEquals;

import de.dfki.touchandwrite.analyser.touch.gestures.events.DragEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.RotationGestureEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.ZoomEvent;
import de.dfki.touchandwrite.event.EventManager;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchState;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TouchGestureAnalyserTest {

	/**
	 * JUnit makes a new test instance per method, so each test starts with an empty list and a
	 * fresh analyser.
	 */
	List<TouchGestureEvent> got = new ArrayList<>();
	TouchGestureAnalyser analyser = new TouchGestureAnalyser(new EventManager(false) {
		public void newGestureEvent(TouchGestureEvent e) {
			got.add(e);
		}

		public void newTouchEvent(TouchEvent e) {}
		protected void preStartUp() {}
		public void newHandwritingRecognitionEvent(HandwritingRecognitionEvent e) {}
		public void newShapeEvent(ShapeEvent e) {}
		public void newGestureEvent(GestureEvent e) {}
	});

	/**
	 * Builds a touch sample with timestamp zero, since the checks here look only at ids,
	 * positions, states and the events produced.
	 */
	private static TouchEvent t(int i, float x, float y, TouchState s) {
		return new TouchEventImpl(0, i, x, y, s);
	}

	@Test
	public void oneTouchDrags() {
		// The birth at (10,20) sets the origin and emits nothing; each later sample gives its
		// offset from that origin: (15,20)-(10,20)=(5,0) as BEGIN, then (15,20) as UPDATE, and the
		// dead sample (20,20) as END.
		analyser.update(Arrays.asList(t(1, 10, 20, TOUCH_BIRTH), t(1, 15, 20, TOUCH_LIVING), t(1, 25, 40, TOUCH_LIVING), t(1, 30, 40, TOUCH_DEAD)));
		List<Object> drags = new ArrayList<>();
		for (TouchGestureEvent e : got)
			drags.addAll(Arrays.asList(e.getState(), ((DragEvent) e).getOrigin(), ((DragEvent) e).getTranslation()));
		Point2D.Float o = new Point2D.Float(10, 20);
		assertEquals(Arrays.asList(GESTURE_BEGIN, o, new Point2D.Float(5, 0), GESTURE_UPDATE, o, new Point2D.Float(15, 20),
				GESTURE_END, o, new Point2D.Float(20, 20)), drags);
	}

	@Test
	public void twoTouchesZoomAndRotate() {
		analyser.update(Arrays.asList(t(1, 100, 0, TOUCH_BIRTH), t(2, 0, 0, TOUCH_BIRTH)));
		// 180 to -168.7 degrees: +11.3 (clockwise)
		analyser.update(Arrays.asList(t(2, 50, -10, TOUCH_LIVING), t(1, 100, 0, TOUCH_DEAD), t(2, 60, 0, TOUCH_LIVING)));
		// Zoom ratio is the new distance over the old: touch 2 moves to (50,-10), about 51.0 from
		// (100,0), against 100 before, so 0.51.
		assertEquals(0.51, ((ZoomEvent) got.get(0)).getZoomRatio(), 0.01);
		RotationGestureEvent r = (RotationGestureEvent) got.get(1);
		assertEquals(11.31, r.getRotation(), 0.01);
		// The pivot is the midpoint of (100,0) and (50,-10); touch 1 dies before touch 2 reaches
		// (60,0), and that last sample adds no event.
		assertEquals(new Point2D.Float(75, -5), r.getPivotPoint());
		assertEquals(Arrays.asList(GESTURE_BEGIN, GESTURE_BEGIN, GESTURE_END, GESTURE_END), got.stream().map(TouchGestureEvent::getState).toList());
	}
}
