/*
 * Sorts pen ink into an InputMode through a KNNClassifier: batchTraining loads labelled
 * seven-feature samples from the training file, and detectMode computes the same seven features
 * from a PenCache's traces. Both pass through one mask before the classifier, so training and
 * detection see the same features.
 */
package de.dfki.touchandwrite.analyser.pen;

import de.dfki.touchandwrite.classificator.KNNClassifier;
import de.dfki.touchandwrite.conf.OnlineModeDetectionConfig;
import de.dfki.touchandwrite.input.pen.Trace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classifies cached ink by the features the mask keeps:
 * 0 number of traces, 1 ink length / bounding box diagonal, 2 bounding box width / height,
 * 3 mean force, 4 mean absolute turning angle, 5 duration, 6 mean straightness of the traces.
 */
public class ModeDetectionImpl implements ModeDetection {

	private Logger log = LoggerFactory.getLogger(ModeDetectionImpl.class);

	private KNNClassifier classifier;
	/**
	 * Indexed by feature number, so it needs at least seven entries; true keeps a feature.
	 */
	private boolean[] mask;

	public ModeDetectionImpl(KNNClassifier classifier, boolean[] featureMask) {
		this.classifier = classifier;
		this.mask = featureMask;
	}

	/** Reads one sample a line: the seven features, then the mode's name, comma-separated. */
	@Override
	public void batchTraining(OnlineModeDetectionConfig config) {
		List<double[]> samples = new ArrayList<double[]>();
		List<String> labels = new ArrayList<String>();
		try {
			// If reading fails, the error is logged and the classifier is still trained, on empty
			// lists.
			for (String line : Files.readAllLines(Path.of(config.getTraining()))) {
				// A line with fewer than eight fields or a non-numeric feature throws, uncaught
				// here.
				String[] f = line.split(",");
				double[] v = new double[7];
				for (int i = 0; i < 7; i++)
					v[i] = Double.parseDouble(f[i]);
				samples.add(select(v));
				// Labels must be exact InputMode constant names, or detectMode's valueOf throws
				// IllegalArgumentException.
				labels.add(f[7].trim());
			}
		} catch (IOException e) {
			log.error("Mode training: " + e);
		}
		classifier.train(samples, labels);
	}

	@Override
	public InputMode detectMode(PenCache cache) {
		String mode = classifier.classify(select(features(cache.getTraces())));
		return mode == null ? InputMode.UNKNOWN : InputMode.valueOf(mode);
	}

	/**
	 * Keeps the values whose mask entry is true, in order: mask true, false, true on v0, v1, v2
	 * gives [v0, v2].
	 */
	private double[] select(double[] v) {
		double[] s = new double[v.length];
		int n = 0;
		for (int i = 0; i < v.length; i++)
			if (mask[i])
				s[n++] = v[i];
		return Arrays.copyOf(s, n);
	}

	/** The seven features, on pixel coordinates. */
	static double[] features(Collection<Trace> traces) {
		double len = 0, force = 0, turn = 0, straight = 0, minX = 1e9, minY = 1e9, maxX = -1e9, maxY = -1e9;
		long first = Long.MAX_VALUE, last = Long.MIN_VALUE;
		int points = 0, turns = 0;
		for (Trace t : traces) {
			// Per-trace state resets here, so no segment or turn spans two traces.
			double tl = 0, px = 0, py = 0, pa = 0, x0 = 0, y0 = 0;
			for (int i = 0; i < t.size(); i++) {
				double x = PenDataConversionUtil.convertX(t.getX().get(i)), y = PenDataConversionUtil.convertY(t.getY().get(i));
				minX = Math.min(minX, x);
				minY = Math.min(minY, y);
				maxX = Math.max(maxX, x);
				maxY = Math.max(maxY, y);
				force += t.getForce().get(i);
				first = Math.min(first, t.getTimeStamps().get(i));
				last = Math.max(last, t.getTimeStamps().get(i));
				if (i == 0) {
					x0 = x;
					y0 = y;
				} else {
					tl += Math.hypot(x - px, y - py);
					double a = Math.atan2(y - py, x - px);
					if (i > 1) {
						// IEEEremainder wraps the angle change into [-π, π], so a turn from 170°
						// to -170° counts as 20°, not 340°.
						turn += Math.abs(Math.IEEEremainder(a - pa, 2 * Math.PI));
						turns++;
					}
					pa = a;
				}
				px = x;
				py = y;
			}
			len += tl;
			// End-to-end distance over path length; the 1e-9 floor gives 0 for a single-point
			// trace instead of dividing by zero.
			straight += Math.hypot(px - x0, py - y0) / Math.max(tl, 1e-9);
			points += t.size();
		}
		// Example, one trace (0,0),(3,0),(3,4): length 7 over diagonal 5 gives 1.4, width over
		// height 0.75, one turn of π/2, straightness 5/7. A zero-height box or an empty trace list
		// yields infinite or NaN values.
		return new double[] { traces.size(), len / Math.hypot(maxX - minX, maxY - minY), (maxX - minX) / (maxY - minY),
				force / points, turn / Math.max(turns, 1), last - first, straight / traces.size() };
	}
}
