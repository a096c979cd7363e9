// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeEllipticArcData {
	private final ShapePointData center;
	private final float minRadius, maxRadius, orientation, firstAngle, lastAngle;

	public ShapeEllipticArcData(ShapePointData center, float minRadius, float maxRadius, float orientation, float firstAngle, float lastAngle) {
		this.center = center;
		this.minRadius = minRadius;
		this.maxRadius = maxRadius;
		this.orientation = orientation;
		this.firstAngle = firstAngle;
		this.lastAngle = lastAngle;
	}

	public ShapePointData getCenter() { return center; }

	public float getMinRadius() { return minRadius; }

	public float getMaxRadius() { return maxRadius; }

	public float getOrientation() { return orientation; }

	public float getFirstAngle() { return firstAngle; }

	public float getLastAngle() { return lastAngle; }
}
