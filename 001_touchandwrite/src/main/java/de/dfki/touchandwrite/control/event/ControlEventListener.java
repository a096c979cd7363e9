/*
 * Callbacks for the control messages that clients send back to the server.
 */
package de.dfki.touchandwrite.control.event;

public interface ControlEventListener {

	public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent event);

	public void newRegisterWindowEvent(RegisterWindowEvent event);

}
