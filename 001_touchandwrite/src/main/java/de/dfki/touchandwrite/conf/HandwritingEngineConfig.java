/*
 * Settings for the handwriting engine of one mode area, filled from the configuration JSON.
 */
package de.dfki.touchandwrite.conf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HandwritingEngineConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean orientationCorrection;
	private boolean disableMultipleLines;
	private int wordCandidateListSize;
	/**
	 * Starts as an empty list, so it is not null when no dictionary entries are given through
	 * normal construction.
	 */
	private List<DictionaryConfig> dict = new ArrayList<DictionaryConfig>();

	public boolean isOrientationCorrection() {
		return orientationCorrection;
	}

	public boolean isDisableMultipleLines() {
		return disableMultipleLines;
	}

	public int getWordCandidateListSize() {
		return wordCandidateListSize;
	}

	public List<DictionaryConfig> getDict() {
		return dict;
	}
}
