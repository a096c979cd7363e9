package de.dfki.touchandwrite.event;

import de.dfki.touchandwrite.input.pen.event.PenEventListener;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;

/**
 * Receives the input of all devices and the results of the analysers.
 */
public abstract class EventManager implements PenEventListener {

	/** Whether the event manager runs in the client's process. */
	protected final boolean inprocess;

	public EventManager(boolean inprocess) {
		this.inprocess = inprocess;
	}

	public abstract void newTouchEvent(TouchEvent event);

	public abstract void newGestureEvent(TouchGestureEvent event);

	protected abstract void preStartUp();

	public void startUp() {
		preStartUp();
	}
}
