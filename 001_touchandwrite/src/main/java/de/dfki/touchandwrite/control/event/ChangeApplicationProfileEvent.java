/*
 * Control message carrying a complete list of application profiles, passed from a client channel
 * to the control listeners.
 */
package de.dfki.touchandwrite.control.event;

import de.dfki.touchandwrite.application.ApplicationProfile;

import java.io.Serializable;
import java.util.List;

public class ChangeApplicationProfileEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ApplicationProfile> applicationProfiles;

	public ChangeApplicationProfileEvent(List<ApplicationProfile> applicationProfiles) {
		this.applicationProfiles = applicationProfiles;
	}

	public List<ApplicationProfile> getApplicationProfiles() {
		return applicationProfiles;
	}
}
