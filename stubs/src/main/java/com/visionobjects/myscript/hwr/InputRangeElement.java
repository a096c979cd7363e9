// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

public class InputRangeElement {
	public static class Position {
		public int getUnitIndex() { return 0; }

		public int getComponentIndex() { return 0; }

		public int getItemIndex() { return 0; }
	}

	/**
	 * getFirst and getLast return null in this stub, whereas the library gives the first and last
	 * positions of the range.
	 */
	public Position getFirst() { return null; }

	public Position getLast() { return null; }
}
