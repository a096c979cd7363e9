package de.dfki.touchandwrite.analyser.pen;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Queue;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The traces one pen device has drawn since the cache was last emptied.
 */
public class PenCache {

	private Logger log = LoggerFactory.getLogger(PenCache.class);

	private String deviceAddress;
	private Queue<Trace> traces = new LinkedList<Trace>();
	// The trace being drawn, null while the pen is up
	private Trace current;
	private long lastUpdate = System.currentTimeMillis();

	public PenCache(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public void addEvent(PenEventData e) {
		touch();
		if (e.getPenEventState() == PenEventDataType.PEN_DOWN) {
			current = new Trace(e.getPageID());
			traces.add(current);
		}
		// Samples while the pen is up belong to no trace
		if (current == null)
			return;
		current.add(e.getX(), e.getY(), e.getForce(), e.getTimestamp());
		if (e.getPenEventState() == PenEventDataType.PEN_UP)
			current = null;
	}

	public long lastUpdate() {
		return lastUpdate;
	}

	public void touch() {
		lastUpdate = System.currentTimeMillis();
	}

	public int getTotalNumberOfPoints() {
		int n = 0;
		for (Trace t : traces)
			n += t.size();
		return n;
	}

	public boolean isPenDown() {
		return current != null;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	/** A new queue on each call, so callers may poll it. */
	public Queue<Trace> getTraces() {
		return new LinkedList<Trace>(traces);
	}

	public void refreshCache() {
		traces.clear();
	}

	public void serializeAsInkML(File file) {
		try (PrintWriter w = new PrintWriter(file, "UTF-8")) {
			w.println("<ink xmlns=\"http://www.w3.org/2003/InkML\">");
			for (Trace t : traces) {
				StringJoiner j = new StringJoiner(", ", "<trace>", "</trace>");
				for (int i = 0; i < t.size(); i++)
					j.add(t.getX().get(i) + " " + t.getY().get(i));
				w.println(j);
			}
			w.println("</ink>");
		} catch (IOException e) {
			log.error("InkML export: " + e);
		}
	}
}
