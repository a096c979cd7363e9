// Stands in for the iGesture library: one recognised gesture class.
package org.ximtec.igesture.core;

public class Result {

	private String gestureClass;
	private double accuracy;

	public Result(String gestureClass, double accuracy) {
		this.gestureClass = gestureClass;
		this.accuracy = accuracy;
	}

	public String getGestureClass() {
		return gestureClass;
	}

	public double getAccuracy() {
		return accuracy;
	}

}
