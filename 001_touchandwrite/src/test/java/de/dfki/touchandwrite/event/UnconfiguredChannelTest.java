/*
 * Checks that a server configured with channel type none still hands pen and touch input to the
 * recorders once started.
 */
package de.dfki.touchandwrite.event;

import static org.junit.Assert.assertEquals;

import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchState;

import java.util.List;

import org.junit.Test;

import com.google.gson.Gson;

/** A server whose channel type is neither tcp nor websocket; its own JVM, as the server is a singleton. */
public class UnconfiguredChannelTest {

	@Test
	public void inputIsAnalysedButNotSent() {
		EventManagerServer server = EventManagerServer.getEventManagerServer(new Gson().fromJson("{channeltype:'none'}", EventManagerConfig.class));
		// Reuses EventManagerServerTest's recorders, which write to its static analysed list; the
		// final check needs that list to start empty in this JVM.
		server.addPenInputDevice(new EventManagerServerTest.Device(), new EventManagerServerTest.Recorder<PenEventData>());
		server.addTouchInputDevice(new EventManagerServerTest.Device(), new EventManagerServerTest.Recorder<TouchEvent>());
		server.startUp();
		PenEventData pen = new PenEventData("pen", "p1", 0.5f, 0.5f, 1f, 0, PenEventDataType.PEN_DOWN);
		List<TouchEvent> touches = List.of(new TouchEventImpl(0, 1, 10, 10, TouchState.TOUCH_BIRTH));
		server.newPenEvent(pen);
		server.newTouchEvents(touches);
		// The pen event is recorded singly and the touch batch as the list object itself.
		assertEquals(List.of(pen, touches), EventManagerServerTest.analysed);
	}
}
