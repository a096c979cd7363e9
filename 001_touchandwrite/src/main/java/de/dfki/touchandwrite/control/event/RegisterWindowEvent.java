/*
 * Control message carrying one string; the web channel fills it from the token's window field.
 */
package de.dfki.touchandwrite.control.event;

import java.io.Serializable;

public class RegisterWindowEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String parameter;

	public RegisterWindowEvent(String parameter) {
		this.parameter = parameter;
	}

	public String getParameter() {
		return parameter;
	}
}
