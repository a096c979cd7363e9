/*
 * A pen stroke stored as four parallel lists, one entry per sample. Every add appends to all four
 * lists, so index i of each list describes the same sample. merge and reverse build new traces and
 * leave their inputs unchanged.
 */
package de.dfki.touchandwrite.input.pen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One pen stroke on a page: parallel lists of x, y, force and timestamps.
 */
public class Trace implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageID;
	private List<Float> x = new ArrayList<Float>();
	private List<Float> y = new ArrayList<Float>();
	private List<Float> force = new ArrayList<Float>();
	private List<Long> timestamps = new ArrayList<Long>();

	public Trace(String pageID) {
		this.pageID = pageID;
	}

	public void add(float x, float y, float force, long timestamp) {
		this.x.add(x);
		this.y.add(y);
		this.force.add(force);
		this.timestamps.add(timestamp);
	}

	public String getPageID() {
		return pageID;
	}

	public List<Float> getX() {
		return x;
	}

	public List<Float> getY() {
		return y;
	}

	public List<Float> getForce() {
		return force;
	}

	public List<Long> getTimeStamps() {
		return timestamps;
	}

	/**
	 * The number of samples; all four lists share this length.
	 */
	public int size() {
		return x.size();
	}

	/**
	 * The begin and end accessors throw IndexOutOfBoundsException on a trace with no samples.
	 */
	public Float beginX() {
		return x.get(0);
	}

	public Float beginY() {
		return y.get(0);
	}

	public Float endX() {
		return x.get(x.size() - 1);
	}

	public Float endY() {
		return y.get(y.size() - 1);
	}

	/** A new trace with other's points after this one's. */
	public Trace merge(Trace other) {
		// The result keeps this trace's page ID, even when other belongs to a different page.
		Trace t = new Trace(pageID);
		t.append(this, false);
		t.append(other, false);
		return t;
	}

	/** A new trace with the points in reverse order. */
	public Trace reverse() {
		Trace t = new Trace(pageID);
		t.append(this, true);
		return t;
	}

	/**
	 * Reads the source sample index backwards when reversed; for three samples, i = 0, 1, 2 read j
	 * = 2, 1, 0.
	 */
	private void append(Trace t, boolean reversed) {
		for (int i = 0; i < t.size(); i++) {
			int j = reversed ? t.size() - 1 - i : i;
			add(t.x.get(j), t.y.get(j), t.force.get(j), t.timestamps.get(j));
		}
	}
}
