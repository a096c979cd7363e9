// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;

import java.util.Objects;

public class Lexicon extends EngineObject {
	public static Lexicon create(Engine engine) {
		Objects.requireNonNull(engine);
		return new Lexicon();
	}

	/**
	 * addWord, compile and store do nothing in this stub; the library collects the words, compiles
	 * them and writes the lexicon to the file.
	 */
	public void addWord(String word) {}

	public void compile() {}

	public void store(String file) {}
}
