// Stands in for the iGesture library: the results of one recognition.
package org.ximtec.igesture.core;

import java.util.ArrayList;
import java.util.List;

public class ResultSet {

	private List<Result> results = new ArrayList<Result>();

	public void add(Result r) {
		results.add(r);
	}

	public List<Result> getResults() {
		return results;
	}

}
