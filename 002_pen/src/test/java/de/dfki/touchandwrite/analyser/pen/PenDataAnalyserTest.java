/*
 * Tests the pen pipeline: mode detection on a recorded log, PenDataAnalyser's choice of which
 * cached batches to analyse and store as InkML, and the geometry helpers. A shared configuration,
 * read from JSON with Gson, puts page p1 into left and right areas of 500 by 1000, each trained
 * from config/modes.csv with gesture recognition, with analyzerDelay 200 and storeevents on. Paths
 * are relative to the working directory.
 */
package de.dfki.touchandwrite.analyser.pen;

import static de.dfki.touchandwrite.analyser.pen.ModeDetection.InputMode.*;
import static org.junit.Assert.*;

import de.dfki.touchandwrite.analyser.pen.algorithms.MinimaxAlgorithm;
import de.dfki.touchandwrite.analyser.pen.algorithms.NaiveAngleSimplification;
import de.dfki.touchandwrite.classificator.KNNClassifier;
import de.dfki.touchandwrite.conf.TouchAndWriteConfiguration;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.event.PenEventListener;
import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.input.pen.gesture.GestureEventImpl;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;
import de.dfki.touchandwrite.regression.LinearRegression;

import com.google.gson.Gson;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.junit.Test;

public class PenDataAnalyserTest {

	static TouchAndWriteConfiguration conf = new Gson().fromJson("{eventmanagerConfig:{intervalCheck:20,analyzerDelay:200},"
			+ "penInputDevice:{width:1000,height:1000},storeevents:true,applicationProfiles:[{pageID:p1,modeAreas:["
			+ area("left", 0) + "," + area("right", 500) + "]}]}", TouchAndWriteConfiguration.class);

	/**
	 * Gives one area width 500 at x, so x 0 is the left half and x 500 the right half of the
	 * 1000-wide device.
	 */
	static String area(String name, int x) {
		return "{name:" + name + ",x:" + x + ",y:0,width:500,height:1000,modeConfig:{training:'config/modes.csv',gestureRecognition:{}}}";
	}

	@Test
	public void shippedPenLogPartsGetTheirModes() throws Exception {
		// The conversion scale is static, so it is set before detection to match the 1000 by 1000
		// device of the configuration.
		PenDataConversionUtil.setWidth(1000);
		PenDataConversionUtil.setHeight(1000);
		ModeDetection modes = new ModeDetectionImpl(new KNNClassifier(3, KNNClassifier.DistanceMeasure.MAHALANOBIS), new boolean[] {true,true,false,false,true,false,true});
		modes.batchTraining(conf.getApplicationProfiles().get(0).getModeAreas().get(0).getModeConfig());
		List<ModeDetection.InputMode> found = new ArrayList<>();
		PenCache cache = new PenCache("pen.log");
		long last = 0;
		// Fields per line: 0 timestamp; 1, 2 and 3 x, y and force; 4 the event state name; and 5
		// the page id, as passed to PenEventData below.
		for (String line : Files.readAllLines(Path.of("stubs/pen.log"))) {
			String[] f = line.split(" ");
			if (line.startsWith("#"))
				continue;
			// Parts are 2 s apart
			if (Long.parseLong(f[0]) - last > 1000 && cache.getTotalNumberOfPoints() > 0) {
				found.add(modes.detectMode(cache));
				cache = new PenCache("pen.log");
			}
			last = Long.parseLong(f[0]);
			cache.addEvent(new PenEventData("pen.log", f[5], Float.parseFloat(f[1]), Float.parseFloat(f[2]), Float.parseFloat(f[3]), last, PenEventDataType.valueOf(f[4])));
		}
		// The last part has no gap after it, so it is detected once the loop ends; three parts are
		// expected, in log order.
		found.add(modes.detectMode(cache));
		assertEquals(List.of(HWR_MODE, DRAWING_MODE, GESTURE_MODE), found);
	}

	// A horizontal stroke from x 0.3 to 0.9
	static String stroke(PenDataAnalyser a, String device, int n, float y, boolean lift) {
		StringJoiner trace = new StringJoiner(", ", "<trace>", "</trace>");
		for (int i = 0; i < n; i++) {
			float x = 0.3f + 0.6f * i / (n - 1);
			a.update(new PenEventData(device, "p1", x, y, 0.5f, i * 20, i == 0 ? PenEventDataType.PEN_DOWN
					: i == n - 1 && lift ? PenEventDataType.PEN_UP : PenEventDataType.PEN_MOVE));
			trace.add(x + " " + y);
		}
		return trace.toString();
	}

	@Test
	public void analysesIdleLiftedBatchesOfMoreThanTenPointsInTheBusiestArea() throws Exception {
		List<String> areas = Collections.synchronizedList(new ArrayList<>());
		PenDataAnalyser analyser = new PenDataAnalyser(null, conf, conf.getApplicationProfiles(), new PenEventListener() {
			public void newHandwritingRecognitionEvent(HandwritingRecognitionEvent e) {}
			public void newShapeEvent(ShapeEvent e) {}
			public void newGestureEvent(GestureEvent e) {
				areas.add(((GestureEventImpl) e).getArea());
			}
		});
		new File("ink").mkdirs();
		// Remembers the files present before, so only files written during this test are read.
		Set<File> before = Set.of(new File("ink").listFiles());
		// Ten lifted points, one too few to be analysed.
		stroke(analyser, "few", 10, 0.111f, true);
		// Twenty points but never lifted, so this batch is not analysed either.
		stroke(analyser, "down", 20, 0.222f, false);
		// 10 of its points lie in the left area, 20 in the right one
		String swipe = stroke(analyser, "swipe", 30, 0.5f, true);
		// The first check expects no event within 100 ms of the last stroke and the second expects
		// one by 600 ms; events may come from another thread, hence the synchronized list.
		Thread.sleep(100);
		assertTrue(areas.isEmpty());
		Thread.sleep(500);
		assertFalse(areas.isEmpty());
		// Every event must name p1:right, the page id and area name joined by a colon, because the
		// right area holds 20 of the swipe's 30 points.
		assertEquals(Set.of("p1:right"), new HashSet<>(areas));
		String ink = "";
		for (File f : new File("ink").listFiles())
			if (!before.contains(f))
				ink += Files.readString(f.toPath());
		assertTrue(ink.contains(swipe));
		// The y values 0.111 and 0.222 mark the two strokes that must not be stored.
		assertFalse(ink.contains("0.111") || ink.contains("0.222"));
	}

	@Test
	public void geometry() {
		// Points on y = 2x + 1 for x from 0 to 4 must give the segment from (0,1) to (4,9).
		List<Point2D.Float> points = new ArrayList<>();
		for (int x = 0; x < 5; x++)
			points.add(new Point2D.Float(x, 2 * x + 1));
		LinearRegression regression = new LinearRegression();
		Line2D l = regression.performRegression(points);
		assertArrayEquals(new double[] {0, 1, 4, 9}, new double[] {l.getX1(), l.getY1(), l.getX2(), l.getY2()}, 1e-9);
		// Without clear, the sums of the first fit would carry into the second; two points at y 0
		// give a flat line from x 2 to 3.
		regression.clear();
		l = regression.performRegression(List.of(new Point2D.Float(2, 0), new Point2D.Float(3, 0)));
		assertArrayEquals(new double[] {2, 0, 3, 0}, new double[] {l.getX1(), l.getY1(), l.getX2(), l.getY2()}, 1e-9);

		Trace t = new Trace("p1");
		t.add(2, 1, 0.5f, 0);
		// A quarter turn of (2,1) about (1,1) must give (1,2).
		t = TraceToolbox.rotateTraces(List.of(t), 1, 1, Math.PI / 2).poll();
		assertEquals(1, t.getX().get(0), 1e-6);
		assertEquals(2, t.getY().get(0), 1e-6);

		// An L of 41 samples spaced 5 apart, 20 up the y axis and then 21 along y 100; both
		// simplifiers must reduce it to its three corners.
		int[] x = new int[41], y = new int[41];
		for (int i = 0; i <= 40; i++) {
			x[i] = i < 20 ? 0 : 5 * (i - 20);
			y[i] = i < 20 ? 5 * i : 100;
		}
		List<Point> corners = List.of(new Point(0, 0), new Point(0, 100), new Point(100, 100));
		assertEquals(corners, new NaiveAngleSimplification().simplify(x, y).getPoints());
		assertEquals(corners, new MinimaxAlgorithm().simplify(x, y).getPoints());
	}
}
