// Stands in for the iGesture library: matches stroke directions against each class's pattern.
package org.ximtec.igesture.algorithm.siger;

import java.util.Map;

import org.sigtec.ink.Note;
import org.sigtec.ink.Point;
import org.sigtec.ink.Trace;
import org.ximtec.igesture.algorithm.Algorithm;
import org.ximtec.igesture.core.GestureSet;
import org.ximtec.igesture.core.Result;
import org.ximtec.igesture.core.ResultSet;

public class SigerRecogniser implements Algorithm {

	private static final String[] DIRS = {"E", "NE", "N", "NW", "W", "SW", "S", "SE"};
	// Moves shorter than this many pixels are ignored
	private static final double MIN_MOVE = 10;

	@Override
	public void recognise(Note note, GestureSet set, ResultSet result) {
		String dirs = directions(note);
		for(Map.Entry<String, String> c : set.getClasses().entrySet())
			if(dirs.matches(c.getValue()))
				result.add(new Result(c.getKey(), 1.0));
	}

	// Space separated compass directions, screen y grows downward, repeats merged
	private String directions(Note note) {
		StringBuilder s = new StringBuilder();
		String last = null;
		for(Trace t : note.getTraces()) {
			Point a = null;
			for(Point p : t.getPoints()) {
				if(a == null) {
					a = p;
					continue;
				}
				double dx = p.getX() - a.getX(), dy = a.getY() - p.getY();
				if(Math.hypot(dx, dy) < MIN_MOVE)
					continue;
				String d = DIRS[Math.floorMod(Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45), 8)];
				if(!d.equals(last))
					s.append(s.length() == 0 ? "" : " ").append(d);
				last = d;
				a = p;
			}
		}
		return s.toString();
	}

}
