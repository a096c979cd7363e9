/*
 * Names three handwriting-engine resources as strings; any the JSON leaves out stays null.
 */
package de.dfki.touchandwrite.conf;

import java.io.Serializable;

/**
 * Resources of the handwriting engine; each is optional.
 */
public class DictionaryConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dictionary;
	private String linguistic;
	private String wordlist;

	public String getDictionary() {
		return dictionary;
	}

	public String getLinguistic() {
		return linguistic;
	}

	public String getWordlist() {
		return wordlist;
	}
}
