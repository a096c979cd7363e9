/*
 * Handwriting result event: the sending device's address and its result set.
 */
package de.dfki.touchandwrite.input.pen.hwr;

import de.dfki.touchandwrite.input.HighLevelEvent;

public interface HandwritingRecognitionEvent extends HighLevelEvent {

	public String getDeviceAddress();

	public HWRResultSet getHWRResultSet();

}
