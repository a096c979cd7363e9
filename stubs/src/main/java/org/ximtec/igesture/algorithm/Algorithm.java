// Stands in for the iGesture library: a recognition algorithm.
package org.ximtec.igesture.algorithm;

import org.sigtec.ink.Note;
import org.ximtec.igesture.core.GestureSet;
import org.ximtec.igesture.core.ResultSet;

public interface Algorithm {

	void recognise(Note note, GestureSet set, ResultSet result);

}
