// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeDecoratedEllipticArc extends ShapePrimitive {
	public static class Data {
		private final ShapeEllipticArcData arc;

		public Data(ShapeEllipticArcData arc) { this.arc = arc; }

		public ShapeEllipticArcData getArc() { return arc; }
	}

	private final Data data;

	public ShapeDecoratedEllipticArc(Data data) { this.data = data; }

	public Data getData() { return data; }
}
