package de.dfki.touchandwrite.regression;

import java.awt.geom.Point2D;
import java.util.List;

public interface Regression<T> {

	/** Fits all points given since the last clear. */
	public T performRegression(List<Point2D.Float> points);

	public void clear();

}
