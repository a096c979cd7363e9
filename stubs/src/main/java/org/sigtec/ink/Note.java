// Stands in for the iGesture library: the strokes of one gesture.
package org.sigtec.ink;

import java.util.ArrayList;
import java.util.List;

public class Note {

	private List<Trace> traces = new ArrayList<Trace>();

	public void add(Trace t) {
		traces.add(t);
	}

	public List<Trace> getTraces() {
		return traces;
	}

}
