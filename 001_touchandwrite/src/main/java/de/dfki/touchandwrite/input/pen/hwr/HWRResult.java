/*
 * One recognition candidate: a text label and its score.
 */
package de.dfki.touchandwrite.input.pen.hwr;

import java.io.Serializable;

public class HWRResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private double score;

	public HWRResult(String label, double score) {
		this.label = label;
		this.score = score;
	}

	/**
	 * Returns the label.
	 */
	public String getRecogntionResult() {
		return label;
	}

	public double getConfidence() {
		return score;
	}
}
