/*
 * Checks gesture handling in two ways: a right swipe fed through PenDataAnalyser must reach the
 * listener as a gesture of type right, and IGestureRecognizer must initialise when its classes are
 * loaded from a path that contains a space. The second test loads the recognizer through a class
 * loader without a parent and calls it by reflection.
 */
package de.dfki.touchandwrite.analyser.pen.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.dfki.touchandwrite.analyser.pen.PenDataAnalyser;
import de.dfki.touchandwrite.conf.TouchAndWriteConfiguration;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.event.PenEventListener;
import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;

public class PenGestureTest {

	@Test
	public void rightSwipeFiresGesture() throws Exception {
		// One area covers the whole page p1, so every point falls inside it.
		TouchAndWriteConfiguration conf = new Gson().fromJson("{eventmanagerConfig:{intervalCheck:20,analyzerDelay:100},penInputDevice:{width:1000,height:1000},"
				+ "applicationProfiles:[{pageID:p1,modeAreas:[{name:gestures,x:0,y:0,width:1000,height:1000,"
				+ "modeConfig:{training:'config/modes.csv',gestureRecognition:{}}}]}]}", TouchAndWriteConfiguration.class);
		// The blocking queue lets the test wait up to five seconds for an event, rather than
		// sleeping for a fixed time.
		BlockingQueue<GestureEvent> events = new LinkedBlockingQueue<GestureEvent>();
		PenDataAnalyser analyser = new PenDataAnalyser(null, conf, conf.getApplicationProfiles(), new PenEventListener() {
			public void newHandwritingRecognitionEvent(HandwritingRecognitionEvent event) {}
			public void newShapeEvent(ShapeEvent event) {}
			public void newGestureEvent(GestureEvent event) {
				events.add(event);
			}
		});
		long t = System.currentTimeMillis();
		// Sends 30 points from x 0.1 to 0.825 at y 0.5, 15 apart in time from now, starting with
		// PEN_DOWN and ending with PEN_UP.
		for (int i = 0; i < 30; i++)
			analyser.update(new PenEventData("pen", "p1", 0.1f + i * 0.025f, 0.5f, 0.5f, t + i * 15,
					i == 0 ? PenEventDataType.PEN_DOWN : i == 29 ? PenEventDataType.PEN_UP : PenEventDataType.PEN_MOVE));
		GestureEvent e = events.poll(5, TimeUnit.SECONDS);
		assertNotNull(e);
		assertEquals("right", e.getGestureType());
	}

	@Test
	public void gestureSetLoadsFromAFolderWithASpace() throws Exception {
		// Finds the folder or jar IGestureRecognizer was loaded from and links it under a
		// temporary folder named with space; creating the link needs symbolic link support from
		// the file system.
		Path classes = Path.of(IGestureRecognizer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path installed = Files.createSymbolicLink(Files.createTempDirectory("pen").resolve("with space"), classes);
		URL slf4j = LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, only the bootstrap classes and these two URLs are visible, so the
		// recognizer is a separate copy loaded through the spaced path. Its class differs from the
		// test's IGestureRecognizer, which is why init is called by reflection. The test passes if
		// init throws nothing.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {installed.toUri().toURL(), slf4j}, null)) {
			Object recognizer = loader.loadClass(IGestureRecognizer.class.getName()).getDeclaredConstructor().newInstance();
			recognizer.getClass().getMethod("init").invoke(recognizer);
		}
	}
}
