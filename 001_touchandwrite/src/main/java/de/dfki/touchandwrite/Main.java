/*
 * Reads the JSON configuration and builds the event manager server from its event-manager section.
 * It then registers two replaying inputs: a recorded pen device analysed by a PenDataAnalyser, and
 * a touch replayer analysed by a TouchGestureAnalyser. A control-event listener passes clients'
 * profile changes to that same pen analyser. The server starts only after all devices and the
 * listener are registered.
 */
package de.dfki.touchandwrite;

import de.dfki.touchandwrite.analyser.pen.PenDataAnalyser;
import de.dfki.touchandwrite.analyser.touch.gestures.TouchGestureAnalyser;
import de.dfki.touchandwrite.conf.TouchAndWriteConfiguration;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.ControlEventListener;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.pen.RecordedPenDevice;
import de.dfki.touchandwrite.replay.TouchReplayerDevice;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import com.google.gson.Gson;

/**
 * Starts the event manager server with its devices and analysers.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		TouchAndWriteConfiguration conf;
		// The first argument, if any, is the configuration path; otherwise
		// config/eventmanager.json is read relative to the working directory. A missing or
		// unreadable file ends main with the IOException.
		try (Reader in = new FileReader(args.length > 0 ? args[0] : "config/eventmanager.json")) {
			conf = new Gson().fromJson(in, TouchAndWriteConfiguration.class);
		}
		EventManagerServer server = EventManagerServer.getEventManagerServer(conf.getEventmanagerConfig());

		RecordedPenDevice pen = new RecordedPenDevice(conf.getPenInputDevice().getPenlog());
		PenDataAnalyser analyser = new PenDataAnalyser(pen, conf, conf.getApplicationProfiles(), server);
		server.addPenInputDevice(pen, analyser);

		TouchReplayerDevice touch = new TouchReplayerDevice(conf.getTouchlog());
		server.addTouchInputDevice(touch, new TouchGestureAnalyser(server));

		server.addControlEventListener(new ControlEventListener() {
			@Override
			public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent event) {
				// Updates the analyser registered above, so later pen input is analysed with the
				// new profiles without rebuilding the device or analyser.
				analyser.updateProfiles(event.getApplicationProfiles());
			}

			@Override
			public void newRegisterWindowEvent(RegisterWindowEvent event) {
				// the server hands window registrations to every device itself
			}
		});
		server.startUp();
	}
}
