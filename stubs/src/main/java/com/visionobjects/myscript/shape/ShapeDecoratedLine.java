// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

public class ShapeDecoratedLine extends ShapePrimitive {
	public static class Data {
		private final ShapeLineData line;

		public Data(ShapeLineData line) { this.line = line; }

		public ShapeLineData getLine() { return line; }
	}

	private final Data data;

	public ShapeDecoratedLine(Data data) { this.data = data; }

	public Data getData() { return data; }
}
