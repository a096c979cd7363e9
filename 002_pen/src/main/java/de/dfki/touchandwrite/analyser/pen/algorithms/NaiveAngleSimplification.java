/*
 * Simplifies a stroke by sampling every fifth point and keeping a sample where the direction to
 * the next sample turns by more than THRESHOLD against the previous direction. Ends lying close
 * together give a closed polygon, otherwise an open one.
 */
package de.dfki.touchandwrite.analyser.pen.algorithms;

import de.dfki.touchandwrite.analyser.pen.TraceToolbox;
import de.dfki.touchandwrite.shape.ClosedPolygon;
import de.dfki.touchandwrite.shape.OpenPolygon;
import de.dfki.touchandwrite.shape.Polygon;

public class NaiveAngleSimplification implements PolygonSimplification{
	
	private static final double THRESHOLD = 20.0;
	private static final int DISTANCE_THRESHOLD = 30;

	public Polygon simplify(int[] x, int[] y) {
		assert(x.length == y.length);
		int step = 5;
		// Starting old at 10000.0 means the first sampled point is kept for any angle below 9980.
		double angle = 0.0, old = 10000.0;
		Polygon poly = null;
		boolean closed;
		// Ends within 30 on both axes count as closed, and the last point is then not appended at
		// the end.
		if(Math.abs(x[0]-x[x.length-1]) < DISTANCE_THRESHOLD && 
		   Math.abs(y[0]-y[y.length-1]) < DISTANCE_THRESHOLD){
			poly = new ClosedPolygon();
			closed = true;
		}else{
			poly = new OpenPolygon();
			closed = false;
		}
		for(int i=0;i<x.length;i+=step){
			// With 12 points, samples are taken at i = 0 and 5 only; i = 10 is skipped because 15
			// is past the end.
			if(i+step < x.length){
				angle = TraceToolbox.gradientAngle(x[i], y[i], x[i+step], y[i+step]);
				if(Math.abs(old-angle) > THRESHOLD){
					poly.addPoint(x[i],y[i]);
				}
				old = angle;
			}
		}
		if(!closed) poly.addPoint(x[x.length-1], y[y.length-1]);
		return poly;
	}

}
