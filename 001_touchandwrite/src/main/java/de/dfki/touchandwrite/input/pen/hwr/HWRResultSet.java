/*
 * Handwriting result for a set of traces, built word by word with addWord, in order.
 */
package de.dfki.touchandwrite.input.pen.hwr;

import de.dfki.touchandwrite.input.pen.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HWRResultSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private Collection<Trace> traces;
	private List<HWRWordResultSet> words = new ArrayList<HWRWordResultSet>();

	public HWRResultSet(Collection<Trace> traces) {
		this.traces = traces;
	}

	public void addWord(HWRWordResultSet word) {
		words.add(word);
	}

	public List<HWRWordResultSet> getWords() {
		return words;
	}

	public Collection<Trace> getTraces() {
		return traces;
	}

	/** The recognized word of each word set, joined by single spaces. */
	public String topResult() {
		StringBuilder sb = new StringBuilder();
		for (HWRWordResultSet word : words) {
			// The space goes only between words: "hello" and "world" give "hello world", and no
			// words give "".
			if (sb.length() > 0)
				sb.append(' ');
			// Each word set must have its recognized word set first, or this throws
			// NullPointerException.
			sb.append(word.getRecognizedWord().getRecogntionResult());
		}
		return sb.toString();
	}
}
