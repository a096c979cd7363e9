/*
 * Checks over one loopback TCP connection that the server writes serialized objects to the client
 * and reads control events back from it, even while a new-application callback is still blocked.
 */
package de.dfki.touchandwrite.event.channel;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.ControlEventListener;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.pen.shape.ShapeEventImpl;
import de.dfki.touchandwrite.shape.Circle;
import de.dfki.touchandwrite.shape.ShapeDetectionResult;

import com.google.gson.Gson;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class TCPBidirectionChannelTest {

	@Test
	public void streamsObjectsAndTakesControlEvents() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		EventManagerServer server = EventManagerServer.getEventManagerServer(new Gson().fromJson("{\"channeltype\":\"tcp\",\"port\":" + port + "}", EventManagerConfig.class));
		// started shows that the client's connection fired the callback; taken lets that callback
		// return once the control event arrives.
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch taken = new CountDownLatch(1);
		BlockingQueue<ChangeApplicationProfileEvent> profiles = new LinkedBlockingQueue<>();
		// Stands for a replay that runs until the client's control event is taken.
		server.addNewApplicationEventListener(() -> {
			started.countDown();
			try {
				// Blocks for up to ten seconds; the test passes only if the server reads the
				// client's control event while this wait is still running.
				taken.await(10, SECONDS);
			} catch (InterruptedException e) {
			}
		});
		server.addControlEventListener(new ControlEventListener() {
			public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent e) {
				profiles.add(e);
				taken.countDown();
			}

			public void newRegisterWindowEvent(RegisterWindowEvent e) {
			}
		});
		server.startUp();
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(5000);
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			// Proves the callback is running before any object is sent.
			assertTrue(started.await(5, SECONDS));
			ShapeDetectionResult r = new ShapeDetectionResult("d");
			r.addShape(new Circle(1, 2, 3));
			server.newShapeEvent(new ShapeEventImpl(r, "a"));
			ShapeEventImpl got = (ShapeEventImpl) in.readObject();
			// The circle survives Java serialization with its radius of 3.
			assertEquals(3, ((Circle) got.getDetectedShapes().get(0)).getRadius(), 0);
			// Created only now; its constructor writes the stream header at once.
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.writeObject(new ChangeApplicationProfileEvent(new ArrayList<>()));
			out.flush();
			// An empty profile list goes out; poll returns null after five seconds without one,
			// which fails with NullPointerException.
			assertEquals(0, profiles.poll(5, SECONDS).getApplicationProfiles().size());
		}
	}
}
