/*
 * Replays a touch log through the server to a TCP client, checking that lines are grouped into
 * frames by their first column and sent in that column's order, and that an unreadable log fails
 * at construction.
 */
package de.dfki.touchandwrite.replay;

import static org.junit.Assert.assertEquals;

import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;

import java.io.ObjectInputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.google.gson.Gson;

public class TouchReplayerDeviceTest {

	/**
	 * Renders each event of a received batch as id, x, y and state, so floats show as 5.0.
	 */
	private static List<String> frame(Object b) {
		return ((List<?>) b).stream().map(o -> (TouchEvent) o)
				.map(e -> e.getID() + " " + e.getX() + " " + e.getY() + " " + e.getTouchState()).toList();
	}

	@Test
	public void clientGetsFramesInOrder() throws Exception {
		Path log = Files.createTempFile("touch", ".log");
		log.toFile().deleteOnExit();
		// The comment and blank lines carry no event; the line for 20 comes first in the file yet
		// ends up in the second frame.
		Files.write(log, Arrays.asList("# log", "20 1 15 10 TOUCH_LIVING", "", "10 1 5 10 TOUCH_BIRTH",
				"10 2 50 60 TOUCH_BIRTH", "20 2 50 60 TOUCH_DEAD"));
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		EventManagerServer server = EventManagerServer.getEventManagerServer(new Gson().fromJson(
				"{channeltype:'tcp',port:" + port + ",maximumframerate:1000}", EventManagerConfig.class));
		server.startUp();
		TouchReplayerDevice device = new TouchReplayerDevice(log.toString());
		server.addTouchInputDevice(device, null);
		// connecting starts the replay
		Socket c = new Socket("127.0.0.1", port);
		c.setSoTimeout(10000);
		ObjectInputStream in = new ObjectInputStream(c.getInputStream());
		// Frame 10 holds both births in file order; frame 20 holds the living and dead events.
		assertEquals(Arrays.asList("1 5.0 10.0 TOUCH_BIRTH", "2 50.0 60.0 TOUCH_BIRTH"), frame(in.readObject()));
		assertEquals(Arrays.asList("1 15.0 10.0 TOUCH_LIVING", "2 50.0 60.0 TOUCH_DEAD"), frame(in.readObject()));
		// an unregistered device no longer replays
		device.unregisterAtEventManager();
		server.fireNewApplicationStart(null, 0);
	}

	@Test(expected = UncheckedIOException.class)
	public void unreadableLogFails() {
		// The constructor reads the log at once, so a missing file throws UncheckedIOException
		// here.
		new TouchReplayerDevice("no/such/touch.log");
	}
}
