/*
 * Loads a recorded touch session from a text file into a list of touch events, kept in file order.
 * A line such as "1200 3 10.5 20.0 TOUCH_BIRTH" gives timestamp 1200, ID 3, position (10.5, 20.0)
 * and state TOUCH_BIRTH.
 */
package de.dfki.touchandwrite.cache;

import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.input.touch.event.TouchState;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A recorded touch session, one event a line: timestamp id x y state.
 */
public class TouchLog {

	private List<TouchEventImpl> events = new ArrayList<TouchEventImpl>();

	public static TouchLog loadFile(File file) {
		TouchLog log = new TouchLog();
		try {
			for (String line : Files.readAllLines(file.toPath())) {
				line = line.trim();
				// Blank lines and lines starting with # are skipped. A line with too few fields or
				// a value that fails to parse throws, and the whole load fails.
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] f = line.split("\\s+");
				log.events.add(new TouchEventImpl(Long.parseLong(f[0]), Integer.parseInt(f[1]),
						Float.parseFloat(f[2]), Float.parseFloat(f[3]), TouchState.valueOf(f[4])));
			}
		} catch (IOException e) {
			// Read failures surface unchecked, so callers need no throws clause.
			throw new UncheckedIOException(e);
		}
		return log;
	}

	/**
	 * Returns the log's own list, not a copy.
	 */
	public List<TouchEventImpl> getTouchEvent() {
		return events;
	}

}
