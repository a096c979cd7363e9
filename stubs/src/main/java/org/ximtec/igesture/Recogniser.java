// Stands in for the iGesture library: runs the configured algorithms.
package org.ximtec.igesture;

import java.util.ArrayList;
import java.util.List;

import org.sigtec.ink.Note;
import org.ximtec.igesture.algorithm.Algorithm;
import org.ximtec.igesture.algorithm.AlgorithmException;
import org.ximtec.igesture.configuration.Configuration;
import org.ximtec.igesture.core.ResultSet;

public class Recogniser {

	private Configuration conf;
	private List<Algorithm> algorithms = new ArrayList<Algorithm>();

	public Recogniser(Configuration conf) throws AlgorithmException {
		this.conf = conf;
		for(String name : conf.getAlgorithms()) {
			try {
				algorithms.add((Algorithm) Class.forName(name).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new AlgorithmException(name, e);
			}
		}
	}

	public ResultSet recognise(Note note) {
		ResultSet result = new ResultSet();
		for(Algorithm a : algorithms)
			a.recognise(note, conf.getGestureSet(), result);
		return result;
	}

}
