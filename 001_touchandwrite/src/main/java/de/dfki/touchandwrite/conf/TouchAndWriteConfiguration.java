/*
 * Root of the JSON configuration that Main reads with Gson. It holds the event manager, pen device
 * and touch-log settings and the application profiles used at startup.
 */
package de.dfki.touchandwrite.conf;

import de.dfki.touchandwrite.application.ApplicationProfile;

import java.util.List;

/**
 * The whole configuration, read from JSON.
 */
public class TouchAndWriteConfiguration {

	private EventManagerConfig eventmanagerConfig;
	private PenInputDeviceConfig penInputDevice;
	private boolean storeevents;
	/** The recorded touch session that TouchReplayerDevice replays. */
	private String touchlog;
	/**
	 * Only the startup profiles. Runtime changes go through the control listener straight to the
	 * pen analyser and leave this list as read.
	 */
	private List<ApplicationProfile> applicationProfiles;

	public EventManagerConfig getEventmanagerConfig() {
		return eventmanagerConfig;
	}

	public PenInputDeviceConfig getPenInputDevice() {
		return penInputDevice;
	}

	public boolean isStoreevents() {
		return storeevents;
	}

	public String getTouchlog() {
		return touchlog;
	}

	public List<ApplicationProfile> getApplicationProfiles() {
		return applicationProfiles;
	}
}
