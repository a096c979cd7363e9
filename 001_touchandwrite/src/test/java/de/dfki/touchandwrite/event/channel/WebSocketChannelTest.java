/*
 * Runs the singleton server on a WebSocket channel with one client, checks the JSON text it sends
 * for each kind of event, and checks that window registrations and profile changes sent by the
 * client reach a pen device and a control listener. Both tests share this setup and the received
 * queue.
 */
package de.dfki.touchandwrite.event.channel;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.touchandwrite.analyser.touch.gestures.events.DragEvent;
import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.ControlEventListener;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.EventManager;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.pen.PenInputDevice;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.gesture.GestureEventImpl;
import de.dfki.touchandwrite.input.pen.hwr.HWRResult;
import de.dfki.touchandwrite.input.pen.hwr.HWRResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HWRWordResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEventImpl;
import de.dfki.touchandwrite.input.pen.shape.ShapeEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchState;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent.GestureState;
import de.dfki.touchandwrite.shape.Circle;
import de.dfki.touchandwrite.shape.OpenPolygon;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;
import de.dfki.touchandwrite.shape.Triangle;

import com.google.gson.Gson;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebSocketChannelTest {

	static EventManagerServer server;
	static BlockingQueue<String> received = new LinkedBlockingQueue<>();
	/**
	 * Receives both registered window names and the pageID of each profile change, so a test reads
	 * them in arrival order.
	 */
	static BlockingQueue<String> windows = new LinkedBlockingQueue<>();
	/**
	 * windowSeen falls once a window is registered; replayed falls once the new-application
	 * callback has seen it within its wait.
	 */
	static CountDownLatch windowSeen = new CountDownLatch(1), replayed = new CountDownLatch(1);
	static WebSocketClient client;

	@BeforeClass
	public static void start() throws Exception {
		File props = File.createTempFile("jws", ".properties");
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// The server is pointed at this file through the jwebsocket.config property; the client
		// below connects to the port written here.
		Files.writeString(props.toPath(), "port=" + port);
		System.setProperty("jwebsocket.config", props.getPath());
		server = EventManagerServer.getEventManagerServer(new Gson().fromJson("{\"channeltype\":\"websocket\"}", EventManagerConfig.class));
		server.addPenInputDevice(new PenInputDevice() {
			public void registerAtEventManager(EventManager m) {
			}

			public void registerWindow(String w) {
				windows.add(w);
				windowSeen.countDown();
			}
		}, null);
		server.addControlEventListener(new ControlEventListener() {
			public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent e) {
				// Reads only the first profile's pageID, so a change with no profiles throws
				// IndexOutOfBoundsException.
				windows.add(e.getApplicationProfiles().get(0).getPageID());
			}

			public void newRegisterWindowEvent(RegisterWindowEvent e) {
			}
		});
		// A replay lasting till the window comes must not hold up the client.
		server.addNewApplicationEventListener(() -> {
			try {
				// Waits up to ten seconds for a window; if that expires replayed stays up and
				// streamsInputAndTakesWindows fails.
				if (windowSeen.await(10, SECONDS))
					replayed.countDown();
			} catch (InterruptedException e) {
			}
		});
		server.startUp();
		client = new WebSocketClient(new URI("ws://127.0.0.1:" + port)) {
			public void onOpen(ServerHandshake h) {
			}

			public void onMessage(String m) {
				received.add(m);
			}

			public void onClose(int c, String r, boolean remote) {
			}

			public void onError(Exception e) {
			}
		};
		// connectBlocking returns only once the handshake has succeeded or failed, so its result
		// is asserted.
		assertTrue(client.connectBlocking());
	}

	static void expect(String json) throws Exception {
		assertEquals(json, received.poll(5, SECONDS));
	}

	@Test
	public void streamsInputAndTakesWindows() throws Exception {
		server.newPenEvent(new PenEventData("d", "p", 0.25f, 0.5f, 1, 0, PenEventDataType.PEN_DOWN));
		// The pen message carries only its type and the coordinates as given, 0.25 and 0.5.
		expect("{\"type\":\"pen\",\"x\":0.25,\"y\":0.5}");
		server.newTouchEvent(new TouchEventImpl(0, 7, 10, 20, TouchState.TOUCH_BIRTH));
		// TOUCH_BIRTH becomes state started, and the float coordinates print as 10.0 and 20.0.
		expect("{\"type\":\"touch\",\"id\":7,\"state\":\"started\",\"x\":10.0,\"y\":20.0}");
		client.send("{\"type\":\"registerwindow\",\"window\":\"w1\"}");
		// The window sent by the client reaches the device while the new-application callback
		// still waits, letting that callback finish.
		assertTrue(replayed.await(5, SECONDS));
		assertEquals("w1", windows.poll());
		client.send("{\"type\":\"changeprofile\",\"profiles\":[{\"pageID\":\"p1\"}]}");
		// The changeprofile message's one profile reaches the control listener, which queues its
		// pageID.
		assertEquals("p1", windows.poll(5, SECONDS));
	}

	@Test
	public void highLevelTokens() throws Exception {
		HWRWordResultSet word = new HWRWordResultSet(null, null);
		HWRResult hello = new HWRResult("hello", 0.5);
		word.addResult(hello);
		word.addResult(new HWRResult("hallo", 0.25));
		word.setRecognizedWord(hello);
		HWRResultSet set = new HWRResultSet(null);
		set.addWord(word);
		server.newHandwritingRecognitionEvent(new HandwritingRecognitionEventImpl("d", set, null, null, "a"));
		// Alternatives come in the order added, each with its confidence; the recognized word is
		// not a separate field.
		expect("{\"type\":\"hwr-event\",\"words\":[{\"type\":\"wordresult\",\"alternatives\":[{\"type\":\"word\",\"word\":\"hello\",\"confidence\":0.5},{\"type\":\"word\",\"word\":\"hallo\",\"confidence\":0.25}]}]}");
		server.newGestureEvent(new DragEvent(GestureState.GESTURE_BEGIN, new Point2D.Float(1, 2), new Point2D.Float(3, 4)));
		// GESTURE_BEGIN becomes gesturestart, and origin and translation are split into x and y
		// fields.
		expect("{\"type\":\"touchgesture\",\"origin-x\":1.0,\"origin-y\":2.0,\"translation-x\":3.0,\"translation-y\":4.0,\"gesture-type\":\"drag\",\"state\":\"gesturestart\"}");
		server.newGestureEvent(new GestureEventImpl("d", "cross", 0.75, null, "a"));
		expect("{\"type\":\"gesture-event\",\"gesture\":\"cross\",\"confidence\":0.75}");
		ShapeDetectionResult r = new ShapeDetectionResult("d");
		r.addShape(new Circle(1, 2, 3));
		OpenPolygon o = new OpenPolygon();
		o.addPoint(1, 2);
		r.addShape(o);
		// Triangle corners are rounded to integers, then printed as floats such as 0.0 and 1.0.
		r.addShape(new Triangle(0, 0, 1, 0, 0, 1));
		server.newShapeEvent(new ShapeEventImpl(r, "a"));
		String p = "{\"type\":\"point\",\"x\":";
		// Shapes appear in the order added: the circle's centre and radius, the open polygon with
		// its one point, then the triangle's three points.
		expect("{\"type\":\"shape-event\",\"shapes\":[{\"type\":\"circle\",\"center-x\":1.0,\"center-y\":2.0,\"radius\":3.0},{\"type\":\"polygon\",\"open\":true,\"points\":[" + p + "1.0,\"y\":2.0}]},{\"type\":\"triangle\",\"points\":[" + p + "0.0,\"y\":0.0}," + p + "1.0,\"y\":0.0}," + p + "0.0,\"y\":1.0}]}]}");
	}
}
