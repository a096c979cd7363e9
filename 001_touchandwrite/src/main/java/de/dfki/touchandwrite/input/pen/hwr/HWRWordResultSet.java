/*
 * Candidate labels for one written word, plus the traces and bounding box of that word. The chosen
 * word is stored separately from the candidate list.
 */
package de.dfki.touchandwrite.input.pen.hwr;

import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.shape.BoundingBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The candidates for one written word.
 */
public class HWRWordResultSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Collection<Trace> traces;
	private BoundingBox boundingBox;
	private List<HWRResult> candidates = new ArrayList<HWRResult>();
	/**
	 * Null until setRecognizedWord is called. Nothing here checks that it is one of the
	 * candidates.
	 */
	private HWRResult recognizedWord;

	public HWRWordResultSet(Collection<Trace> traces, BoundingBox boundingBox) {
		this.traces = traces;
		this.boundingBox = boundingBox;
	}

	public void addResult(HWRResult result) {
		candidates.add(result);
	}

	public void setRecognizedWord(HWRResult word) {
		recognizedWord = word;
	}

	public HWRResult getRecognizedWord() {
		return recognizedWord;
	}

	/**
	 * Counts what was added through addResult, including duplicates.
	 */
	public int getNumberOfCandidates() {
		return candidates.size();
	}

	public List<HWRResult> getCandidates() {
		return candidates;
	}

	public Collection<Trace> getTraces() {
		return traces;
	}

	public BoundingBox getBoundingBox() {
		return boundingBox;
	}
}
