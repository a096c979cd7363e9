/*
 * Serves events to TCP clients as Java-serialized objects and reads control events back from them.
 * openChannel starts an accept thread. Each accepted client gets an output stream stored in a
 * shared map and a reader thread. That thread calls fireNewApplicationStart for the client's
 * address, then forwards profile changes and window registrations to the event manager. Sending
 * writes each event to every client, and a client whose write or read fails is dropped.
 */
package de.dfki.touchandwrite.event.channel;

import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.HighLevelEvent;
import de.dfki.touchandwrite.input.LowLevelEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Streams events as serialized objects to TCP clients and reads their control events.
 */
public class TCPBidirectionChannel implements BidirectionalChannel {

	private Logger log = LoggerFactory.getLogger(TCPBidirectionChannel.class);
	private EventManagerConfig config;
	private EventManagerServer eventManager;
	private ServerSocket server;
	/**
	 * Concurrent map, because the accept thread adds clients while send and the reader threads
	 * remove them.
	 */
	private Map<Socket, ObjectOutputStream> clients = new ConcurrentHashMap<Socket, ObjectOutputStream>();

	public TCPBidirectionChannel(EventManagerConfig config, EventManagerServer eventManagerServer) {
		this.config = config;
		this.eventManager = eventManagerServer;
	}

	@Override
	public void openChannel() {
		try {
			server = new ServerSocket(config.getPort());
		} catch (IOException e) {
			log.error("Cannot listen on port " + config.getPort(), e);
			// If the port cannot be bound, the channel stays closed and isChannelOpen reports
			// false.
			return;
		}
		// The thread keeps the socket it was started with, even if the field changes later.
		ServerSocket listener = server;
		new Thread(() -> {
			// Once the server socket is closed, accept throws. The exception is logged and the
			// loop condition then ends the thread.
			while (!listener.isClosed())
				try {
					Socket s = listener.accept();
					ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
					// Flushing sends the stream header at once, so the client's ObjectInputStream
					// constructor does not wait for the first event.
					out.flush();
					clients.put(s, out);
					new Thread(() -> serve(s)).start();
				} catch (IOException e) {
					log.debug("", e);
				}
		}).start();
	}

	private void serve(Socket s) {
		// Runs on its own thread so this thread reaches the read loop without waiting for that
		// call to finish.
		new Thread(() -> eventManager.fireNewApplicationStart(s.getRemoteSocketAddress().toString(), 0)).start();
		try {
			// Blocks until the client has sent its own stream header.
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			while (true) {
				Object o = in.readObject();
				// Objects of any other type are read and ignored.
				if (o instanceof ChangeApplicationProfileEvent e)
					eventManager.newApplicationProfileControlEvent(e);
				else if (o instanceof RegisterWindowEvent e)
					eventManager.newRegisterWindowEvent(e);
			}
		} catch (IOException | ClassNotFoundException e) {
			// A closed connection or an unreadable object drops the client, and this reader thread
			// ends.
			drop(s);
		}
	}

	private void drop(Socket s) {
		clients.remove(s);
		try {
			s.close();
		} catch (IOException e) {
			log.debug("", e);
		}
	}

	/**
	 * Synchronized so events from several threads are not interleaved on one stream. Dropping a
	 * client inside the loop is allowed because the map is concurrent.
	 */
	private synchronized void send(Object event) {
		for (Map.Entry<Socket, ObjectOutputStream> c : clients.entrySet())
			try {
				c.getValue().writeObject(event);
				c.getValue().flush();
				// Forget the objects written, else the stream keeps every event.
				c.getValue().reset();
			} catch (IOException e) {
				drop(c.getKey());
			}
	}

	@Override
	public void closeChannel() {
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				log.error("", e);
			}
			// Closing each client socket also makes its reader's readObject fail, which ends that
			// thread.
			for (Socket s : clients.keySet())
				drop(s);
		}
	}

	@Override
	public boolean isChannelOpen() {
		return server != null && !server.isClosed();
	}

	@Override
	public void sendEvent(LowLevelEvent event) {
		send(event);
	}

	@Override
	public void sendEvent(HighLevelEvent event) {
		send(event);
	}

	/**
	 * Copying into an ArrayList writes a serializable snapshot of the batch, whatever List type
	 * the caller holds.
	 */
	@Override
	public void sendEvent(List<TouchEvent> events) {
		// The batch goes as one object.
		send(new ArrayList<TouchEvent>(events));
	}
}
