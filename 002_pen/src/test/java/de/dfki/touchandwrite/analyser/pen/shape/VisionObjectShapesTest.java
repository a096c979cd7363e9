/*
 * Checks VisionObjectShapes.convertToShape on results built from the library's shape classes: a
 * circle, a polyline, a rectangle and an unknown label. The helpers wrap the given primitives in a
 * ShapeRecognized whose ShapeModel carries the label, so each case turns only on the label and its
 * primitives.
 */
package de.dfki.touchandwrite.analyser.pen.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.visionobjects.myscript.shape.ShapeEllipticArc;
import com.visionobjects.myscript.shape.ShapeEllipticArcData;
import com.visionobjects.myscript.shape.ShapeLine;
import com.visionobjects.myscript.shape.ShapeLineData;
import com.visionobjects.myscript.shape.ShapeModel;
import com.visionobjects.myscript.shape.ShapePointData;
import com.visionobjects.myscript.shape.ShapePrimitive;
import com.visionobjects.myscript.shape.ShapeRecognized;

import de.dfki.touchandwrite.analyser.pen.shape.vo.VisionObjectShapes;
import de.dfki.touchandwrite.shape.Circle;
import de.dfki.touchandwrite.shape.OpenPolygon;
import de.dfki.touchandwrite.shape.Rectangle;
import de.dfki.touchandwrite.shape.Shape;

import java.awt.Point;
import java.util.Arrays;

import org.junit.Test;

public class VisionObjectShapesTest {

	private static ShapeLine line(float x1, float y1, float x2, float y2) {
		return new ShapeLine(new ShapeLineData(new ShapePointData(x1, y1), new ShapePointData(x2, y2)));
	}

	private static Shape convert(String label, ShapePrimitive... p) throws Exception {
		return VisionObjectShapes.convertToShape(new ShapeRecognized(new ShapeModel(label), p));
	}

	@Test
	public void convertsByLabel() throws Exception {
		// An elliptic arc centred at (5,6) with radii 3 and 4 must give a circle with that centre
		// and radius 3, the first radius.
		Circle c = (Circle) convert("circle", new ShapeEllipticArc(new ShapeEllipticArcData(new ShapePointData(5, 6), 3, 4, 0, 0, 6)));
		assertEquals(5, c.getCx(), 0);
		assertEquals(6, c.getCy(), 0);
		assertEquals(3, c.getRadius(), 0);

		// three lines give four points, cut toward zero
		OpenPolygon p = (OpenPolygon) convert("polyline", line(0, 0, 10.7f, 0), line(10.7f, 0, 10, 20), line(10, 20, -3.6f, 5));
		// 10.7 becomes 10 and -3.6 becomes -3, which is truncation toward zero; flooring would
		// give -4.
		assertEquals(Arrays.asList(new Point(0, 0), new Point(10, 0), new Point(10, 20), new Point(-3, 5)), p.getPoints());

		// Four lines closing back on (0,0) give four corners, and the repeated start point is not
		// listed again.
		Rectangle r = (Rectangle) convert("rectangle", line(0, 0, 10, 0), line(10, 0, 10, 5), line(10, 5, 0, 5), line(0, 5, 0, 0));
		assertEquals(Arrays.asList(new Point(0, 0), new Point(10, 0), new Point(10, 5), new Point(0, 5)), r.getPoints());

		// An unknown label must give null, which detectShape passes over without adding a shape.
		assertNull(convert("star", line(0, 0, 1, 1)));
	}
}
