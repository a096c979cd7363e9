// Stands in for the iGesture library: an algorithm that cannot be created.
package org.ximtec.igesture.algorithm;

public class AlgorithmException extends Exception {

	public AlgorithmException(String message, Throwable cause) {
		super(message, cause);
	}

}
