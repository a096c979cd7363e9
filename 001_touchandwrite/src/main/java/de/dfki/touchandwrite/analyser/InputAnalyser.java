/*
 * Contract for analysers that take input events one at a time or as a list.
 */
package de.dfki.touchandwrite.analyser;

import java.util.List;

public interface InputAnalyser<T> {

	public void update(T event);

	public void update(List<T> events);

}
