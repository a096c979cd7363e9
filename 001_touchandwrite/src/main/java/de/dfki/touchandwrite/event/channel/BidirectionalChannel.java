package de.dfki.touchandwrite.event.channel;

import de.dfki.touchandwrite.input.HighLevelEvent;
import de.dfki.touchandwrite.input.LowLevelEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;

import java.util.List;

/**
 * Streams events to the client applications and takes control events back.
 */
public interface BidirectionalChannel {

	public void openChannel();

	public void closeChannel();

	public boolean isChannelOpen();

	public void sendEvent(LowLevelEvent event);

	public void sendEvent(HighLevelEvent event);

	public void sendEvent(List<TouchEvent> events);

}
