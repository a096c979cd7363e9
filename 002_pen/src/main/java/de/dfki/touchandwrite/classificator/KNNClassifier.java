/*
 * Classifies feature vectors by Mahalanobis distance to stored training samples, with a strict
 * majority vote among the k nearest. train must run before classify: it keeps references to the
 * given lists and computes the inverse covariance that distance reads.
 */
package de.dfki.touchandwrite.classificator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * k nearest neighbours with a majority vote.
 */
public class KNNClassifier {

	public enum DistanceMeasure {
		MAHALANOBIS
	}

	private int k;
	private List<double[]> samples;
	private List<String> labels;
	// Inverse covariance of the training samples
	private double[][] inverse;

	public KNNClassifier(int k, DistanceMeasure measure) {
		this.k = k;
	}

	public void train(List<double[]> samples, List<String> labels) {
		this.samples = samples;
		this.labels = labels;
		// d comes from the first sample, so every sample needs at least that length; the
		// covariance divides by n, not n - 1.
		int d = samples.isEmpty() ? 0 : samples.get(0).length, n = samples.size();
		double[] mean = new double[d];
		for (double[] s : samples)
			for (int i = 0; i < d; i++)
				mean[i] += s[i] / n;
		double[][] cov = new double[d][d];
		for (double[] s : samples)
			for (int i = 0; i < d; i++)
				for (int j = 0; j < d; j++)
					cov[i][j] += (s[i] - mean[i]) * (s[j] - mean[j]) / n;
		inverse = invert(cov);
		// A singular covariance, as when one feature is constant over all samples, gets 1e-6 added
		// on its diagonal before a second try.
		if (inverse == null) {
			for (int i = 0; i < d; i++)
				cov[i][i] += 1e-6;
			inverse = invert(cov);
		}
	}

	/** The label most of the k nearest samples share, null when none has a majority. */
	public String classify(double[] x) {
		List<Integer> order = new ArrayList<Integer>();
		double[] dist = new double[samples.size()];
		for (int i = 0; i < dist.length; i++) {
			dist[i] = distance(x, samples.get(i));
			order.add(i);
		}
		// List.sort is stable, so samples at equal distance keep their index order.
		order.sort((a, b) -> Double.compare(dist[a], dist[b]));
		Map<String, Integer> votes = new HashMap<String, Integer>();
		// Returns as soon as a label's count exceeds k/2: with k 3, the second vote for a label
		// wins, and three different labels give null; the threshold uses k even when fewer samples
		// exist.
		for (int i : order.subList(0, Math.min(k, order.size())))
			if (votes.merge(labels.get(i), 1, Integer::sum) * 2 > k)
				return labels.get(i);
		return null;
	}

	/**
	 * Squared Mahalanobis distance (a-b)ᵀ·inverse·(a-b), without the square root, which keeps the
	 * ranking the same.
	 */
	private double distance(double[] a, double[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++)
			for (int j = 0; j < a.length; j++)
				sum += (a[i] - b[i]) * inverse[i][j] * (a[j] - b[j]);
		return sum;
	}

	/** Gauss-Jordan elimination, null when the matrix is singular. */
	private static double[][] invert(double[][] m) {
		int n = m.length;
		double[][] a = new double[n][2 * n];
		for (int i = 0; i < n; i++) {
			System.arraycopy(m[i], 0, a[i], 0, n);
			a[i][n + i] = 1;
		}
		for (int c = 0; c < n; c++) {
			// Partial pivoting picks the row with the largest absolute value in column c; a pivot
			// below 1e-12 counts as singular.
			int p = c;
			for (int r = c + 1; r < n; r++)
				if (Math.abs(a[r][c]) > Math.abs(a[p][c]))
					p = r;
			if (Math.abs(a[p][c]) < 1e-12)
				return null;
			double[] t = a[p];
			a[p] = a[c];
			a[c] = t;
			// Clears column c from every other row without scaling the pivot row to 1; each row is
			// divided by its diagonal only at the end.
			for (int r = 0; r < n; r++) {
				double f = a[r][c] / a[c][c];
				if (r != c)
					for (int j = c; j < 2 * n; j++)
						a[r][j] -= f * a[c][j];
			}
		}
		double[][] inv = new double[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				inv[i][j] = a[i][n + j] / a[i][i];
		return inv;
	}
}
