/*
 * Starts the singleton server once with a TCP client, feeds it pen, touch and control events, and
 * checks what reaches the recorders, devices, listeners and the client's object stream. State is
 * static because one server serves both tests, and the client is read up to an end mark so each
 * check sees only what its own calls sent.
 */
package de.dfki.touchandwrite.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.touchandwrite.analyser.InputAnalyser;
import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.ControlEventListener;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.input.pen.PenInputDevice;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.shape.ShapeEventImpl;
import de.dfki.touchandwrite.input.touch.TouchInputDevice;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchState;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;

/** The server as the program joins it: one frame a second, a TCP client on loopback. */
public class EventManagerServerTest {

	static EventManagerServer server;
	static ObjectInputStream client;
	static List<Object> analysed = new ArrayList<>();
	static List<String> windows = new ArrayList<>();
	static List<Object> controls = new ArrayList<>();
	/**
	 * Reaches zero once each of the two Devices' new-application callbacks has run; start awaits
	 * it after connecting the client.
	 */
	static CountDownLatch started = new CountDownLatch(2);

	static class Device implements PenInputDevice, TouchInputDevice {
		/**
		 * The cast ties this Device to EventManagerServer; it registers a callback that counts
		 * down started.
		 */
		public void registerAtEventManager(EventManager m) {
			((EventManagerServer) m).addNewApplicationEventListener(started::countDown);
		}

		public void registerWindow(String window) {
			windows.add(window);
		}
	}

	static class Recorder<T> implements InputAnalyser<T> {
		public void update(T event) {
			analysed.add(event);
		}

		/**
		 * Records a whole batch as one entry, so the analysed list holds the list object itself.
		 */
		public void update(List<T> events) {
			analysed.add(events);
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		int port;
		// Binds port 0 to learn a free port, then closes it so the server can take that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = EventManagerServer.getEventManagerServer(new Gson().fromJson(
				"{channeltype:'tcp',port:" + port + ",maximumframerate:1}", EventManagerConfig.class));
		server.addPenInputDevice(new Device(), new Recorder<PenEventData>());
		server.addTouchInputDevice(new Device(), new Recorder<TouchEvent>());
		server.startUp();
		Socket socket = new Socket("127.0.0.1", port);
		// The five-second read timeout makes a missing object fail the test rather than hang it.
		socket.setSoTimeout(5000);
		// The ObjectInputStream constructor reads the stream header, so it blocks until the server
		// side writes one.
		client = new ObjectInputStream(socket.getInputStream());
		assertTrue(started.await(5, TimeUnit.SECONDS));
	}

	/** Reads what the client received up to a shape event sent as end mark. */
	private List<Object> received() throws Exception {
		// The shape event is relied on to pass through unthrottled, so reading up to it collects
		// everything the earlier calls sent.
		server.newShapeEvent(new ShapeEventImpl(new ShapeDetectionResult("end"), null));
		List<Object> got = new ArrayList<>();
		for (Object o = client.readObject(); !(o instanceof ShapeEventImpl); o = client.readObject())
			got.add(o);
		return got;
	}

	private static PenEventData pen(PenEventDataType state) {
		return new PenEventData("pen", "p1", 0.5f, 0.5f, 1f, 0, state);
	}

	private static TouchEvent touch(TouchState state) {
		return new TouchEventImpl(0, 1, 10, 10, state);
	}

	@Test
	public void throttlesPenAndTouchButKeepsBoundaries() throws Exception {
		PenEventData down = pen(PenEventDataType.PEN_DOWN), move = pen(PenEventDataType.PEN_MOVE), up = pen(PenEventDataType.PEN_UP);
		for (PenEventData e : Arrays.asList(down, move, move, up))
			server.newPenEvent(e);
		// Every pen event reaches the recorder, but only the down and up events are expected at
		// the client; the two moves are dropped.
		assertEquals(Arrays.asList(down, move, move, up), analysed);
		List<Object> got = received();
		assertEquals(2, got.size());
		assertEquals(PenEventDataType.PEN_DOWN, ((PenEventData) got.get(0)).getPenEventState());
		assertEquals(PenEventDataType.PEN_UP, ((PenEventData) got.get(1)).getPenEventState());

		analysed.clear();
		server.newTouchEvent(touch(TouchState.TOUCH_BIRTH));
		server.newTouchEvent(touch(TouchState.TOUCH_LIVING));
		server.newTouchEvent(touch(TouchState.TOUCH_DEAD));
		server.newTouchEvents(Arrays.asList(touch(TouchState.TOUCH_LIVING)));
		List<TouchEvent> batch = Arrays.asList(touch(TouchState.TOUCH_LIVING), touch(TouchState.TOUCH_BIRTH));
		server.newTouchEvents(batch);
		// Five touch calls yield three recorder entries; the client expects the birth, the dead
		// event and the two-event batch holding a birth, but not the living-only event or
		// one-event batch.
		assertEquals(3, analysed.size());
		got = received();
		assertEquals(3, got.size());
		assertEquals(TouchState.TOUCH_BIRTH, ((TouchEvent) got.get(0)).getTouchState());
		assertEquals(TouchState.TOUCH_DEAD, ((TouchEvent) got.get(1)).getTouchState());
		assertEquals(2, ((List<?>) got.get(2)).size());
	}

	@Test
	public void controlEventsReachDevicesAndListeners() {
		for (int i = 0; i < 2; i++)
			server.addControlEventListener(new ControlEventListener() {
				public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent event) {
					controls.add(event);
				}

				public void newRegisterWindowEvent(RegisterWindowEvent event) {
					controls.add(event);
				}
			});
		// Each of the two Devices receives the window, giving w1 twice.
		server.newRegisterWindowEvent(new RegisterWindowEvent("w1"));
		assertEquals(Arrays.asList("w1", "w1"), windows);
		ChangeApplicationProfileEvent change = new ChangeApplicationProfileEvent(new ArrayList<>());
		server.newApplicationProfileControlEvent(change);
		// The profile change reaches both listeners added above, while the window event reaches
		// neither listener's newRegisterWindowEvent, so controls holds just the two changes.
		assertEquals(Arrays.asList(change, change), controls);
	}
}
