// Stands in for a pen device: replays a recorded pen log.
package de.dfki.touchandwrite.input.pen;

import de.dfki.touchandwrite.event.EventManager;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.listener.NewApplicationEventListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replays a pen log (one sample a line: timestamp x y force state pageID) on each new
 * application, keeping the recorded gaps. The device address is the log's file name.
 */
public class RecordedPenDevice implements PenInputDevice, NewApplicationEventListener {

	private Logger log = LoggerFactory.getLogger(RecordedPenDevice.class);

	private String penLogFile;
	private EventManagerServer manager;

	public RecordedPenDevice(String penLogFile) {
		this.penLogFile = penLogFile;
	}

	@Override
	public void registerAtEventManager(EventManager eventManager) {
		this.manager = (EventManagerServer) eventManager;
		this.manager.addNewApplicationEventListener(this);
	}

	@Override
	public void onNewApplicationStart() {
		log.info("New application started. Going to replay pen events...");
		String address = new File(penLogFile).getName();
		long last = -1;
		try {
			for (String line : Files.readAllLines(Path.of(penLogFile))) {
				String[] f = line.trim().split("\\s+");
				if (f[0].isEmpty() || f[0].startsWith("#"))
					continue;
				long ts = Long.parseLong(f[0]);
				if (last >= 0)
					Thread.sleep(ts - last);
				last = ts;
				manager.newPenEvent(new PenEventData(address, f[5], Float.parseFloat(f[1]), Float.parseFloat(f[2]),
						Float.parseFloat(f[3]), ts, PenEventDataType.valueOf(f[4])));
			}
		} catch (IOException | InterruptedException e) {
			log.error("Pen replay: " + e);
		}
	}

	@Override
	public void registerWindow(String window) {
	}

}
