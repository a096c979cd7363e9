/*
 * Contract for input devices, which attach to an event manager and can be told about a window.
 */
package de.dfki.touchandwrite.input;

import de.dfki.touchandwrite.event.EventManager;

public interface InputDevice {

	public void registerAtEventManager(EventManager eventManager);

	public void registerWindow(String window);

}
