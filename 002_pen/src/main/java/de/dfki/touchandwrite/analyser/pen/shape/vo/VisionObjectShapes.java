/*
 * Translates one MyScript shape recognition result into the program's own Shape classes.
 * convertToShape reads the label of the recognized model, picks a branch by that label, and builds
 * the shape from the line or elliptic-arc data of the result's primitives. Each primitive a branch
 * reads is disposed in that branch, and the model is disposed once at the end. Labels with no
 * branch print a message to standard error and yield null.
 */
package de.dfki.touchandwrite.analyser.pen.shape.vo;

import com.visionobjects.myscript.shape.ShapeDecoratedEllipticArc;
import com.visionobjects.myscript.shape.ShapeDecoratedLine;
import com.visionobjects.myscript.shape.ShapeEllipticArc;
import com.visionobjects.myscript.shape.ShapeEllipticArcData;
import com.visionobjects.myscript.shape.ShapeLine;
import com.visionobjects.myscript.shape.ShapeLineData;
import com.visionobjects.myscript.shape.ShapeModel;
import com.visionobjects.myscript.shape.ShapePointData;
import com.visionobjects.myscript.shape.ShapePrimitive;
import com.visionobjects.myscript.shape.ShapeRecognized;

import de.dfki.touchandwrite.shape.Circle;
import de.dfki.touchandwrite.shape.ClosedPolygon;
import de.dfki.touchandwrite.shape.Ellipse;
import de.dfki.touchandwrite.shape.EllipticArc;
import de.dfki.touchandwrite.shape.LineSegment;
import de.dfki.touchandwrite.shape.OpenPolygon;
import de.dfki.touchandwrite.shape.Parallelogram;
import de.dfki.touchandwrite.shape.Rectangle;
import de.dfki.touchandwrite.shape.Rhombus;
import de.dfki.touchandwrite.shape.Shape;
import de.dfki.touchandwrite.shape.Triangle;

/**
 * Holds only static members; the label constants must match the model's label strings exactly,
 * since the String switch compares them with case-sensitive equality.
 */
public abstract class VisionObjectShapes {

	public static final String SHAPE_LABEL_LINE = "line";

	public static final String SHAPE_LABEL_POLYLINE = "polyline";

	public static final String SHAPE_LABEL_POLYGON = "polygon";

	public static final String SHAPE_LABEL_TRIANGLE = "triangle";

	public static final String SHAPE_LABEL_ISOSCELES_TRIANGLE = "isosceles triangle";

	public static final String SHAPE_LABEL_RIGHT_TRIANGLE = "right triangle";

	public static final String SHAPE_LABEL_RIGHT_ISOSCELES_TRIANGLE = "right isosceles triangle";

	public static final String SHAPE_LABEL_EQUILATERAL_TRIANGLE = "equilateral triangle";

	public static final String SHAPE_LABEL_QUADRILATERAL = "quadrilateral";

	public static final String SHAPE_LABEL_TRAPEZOID = "trapezoid";

	public static final String SHAPE_LABEL_PARALLELORGRAM = "parallelogram";

	public static final String SHAPE_LABEL_RHOMBUS = "rhombus";

	public static final String SHAPE_LABEL_RECTANGLE = "rectangle";

	public static final String SHAPE_LABEL_SQUARE = "square";

	public static final String SHAPE_LABEL_ELLIPSE = "ellipse";

	public static final String SHAPE_LABEL_CIRCLE = "circle";

	public static final String SHAPE_LABEL_ARC_OF_ELLIPSE = "arc of ellipse";

	public static final String SHAPE_LABEL_ARC_OF_CIRCLE = "arc of circle";

	public static final String SHAPE_LABEL_ARROW = "arrow";

	public static final String SHAPE_LABEL_DOUBLE_ARROW = "double arrow";

	public static final String SHAPE_LABEL_POLYLINE_ARROW = "polyline arrow";

	public static final String SHAPE_LABEL_POLYLINE_DOUBLE_ARROW = "polyline double arrow";

	public static final String SHAPE_LABEL_CURVED_ARROW = "curved arrow";

	public static final String SHAPE_LABEL_CURVED_DOUBLE_ARROW = "curved double arrow";

	/**
	 * Throws when a line, polyline or polygon result has no primitives, or when a line's first
	 * primitive is not a ShapeLine. The other branches cast primitives without checking, so a
	 * primitive of another type ends in ClassCastException.
	 */
	public static Shape convertToShape(ShapeRecognized recognized)
			throws Exception {
		Shape shape = null;
		ShapeModel sm = null;

		sm = recognized.getModel();
		switch (sm.getLabel()) {
		case SHAPE_LABEL_LINE: {
			ShapeLine line = null;
			ShapeLineData lineData = null;
			ShapePrimitive primitive = null;

			if (recognized.getPrimitiveCount() < 1) {
				throw new Exception("No primitves to reconstruct line!");
			}

			primitive = recognized.getPrimitiveAt(0);

			if (!(primitive instanceof ShapeLine)) {
				throw new Exception("Unable to reconstruct line!");
			}

			line = (ShapeLine) primitive;
			lineData = line.getData();
			// The segment keeps the float end points as they are, unlike the polyline branches,
			// which truncate to int.
			shape = new LineSegment(lineData.getP1().getX(), lineData.getP1()
					.getY(), lineData.getP2().getX(), lineData.getP2().getY());

			primitive.dispose();
			break;
		}
		case SHAPE_LABEL_POLYLINE: {
			ShapePrimitive cur = null;
			int count = recognized.getPrimitiveCount();

			if (count < 1) {
				throw new Exception("No primitves to reconstruct line!");
			}

			OpenPolygon polyline = new OpenPolygon();

			// Each ShapeLine adds its start point, and the last primitive also adds its end point,
			// so three joined lines give four points. The int cast truncates toward zero, e.g.
			// 12.9 becomes 12. Primitives of other kinds add nothing but are still disposed, and
			// if the last one is not a line no end point is added.
			for (int i = 0; i < count; i++) {
				cur = recognized.getPrimitiveAt(i);
				if (cur instanceof ShapeLine) {
					ShapeLineData data = ((ShapeLine) cur).getData();
					ShapePointData p1 = data.getP1();
					polyline.addPoint((int) p1.getX(), (int) p1.getY());

					if (i == count - 1) {
						ShapePointData p2 = data.getP2();
						polyline.addPoint((int) p2.getX(), (int) p2.getY());
					}
				}

				cur.dispose();
			}

			shape = polyline;
			break;
		}
		case SHAPE_LABEL_POLYGON:
		case SHAPE_LABEL_QUADRILATERAL:
		case SHAPE_LABEL_TRAPEZOID: {
			ShapePrimitive cur = null;
			int count = recognized.getPrimitiveCount();

			if (count < 1) {
				throw new Exception("No primitves to reconstruct line!");
			}

			// Shared by generic polygons, quadrilaterals and trapezoids, so the corner count comes
			// from the primitives rather than the label: n lines give n corners.
			ClosedPolygon polygon = new ClosedPolygon();

			// only the start point of each line is added, the polygon is not
			// closed explicitly

			for (int i = 0; i < count; i++) {
				cur = recognized.getPrimitiveAt(i);
				if (cur instanceof ShapeLine) {
					ShapeLineData data = ((ShapeLine) cur).getData();
					ShapePointData p1 = data.getP1();
					polygon.addPoint((int) p1.getX(), (int) p1.getY());
				}

				cur.dispose();
			}

			shape = polygon;
			break;
		}
		// All five triangle labels produce the same Triangle type, so the finer kind is not kept.
		case SHAPE_LABEL_TRIANGLE:
		case SHAPE_LABEL_ISOSCELES_TRIANGLE:
		case SHAPE_LABEL_RIGHT_TRIANGLE:
		case SHAPE_LABEL_RIGHT_ISOSCELES_TRIANGLE:
		case SHAPE_LABEL_EQUILATERAL_TRIANGLE: {
			// Each of the first three primitives must be a ShapeLine; its start point becomes a
			// corner, in primitive order, with float values kept.
			ShapePointData[] corners = new ShapePointData[4];
			for (int i = 0; i < 3; i++) {
				ShapePrimitive primitive = recognized.getPrimitiveAt(i);
				corners[i] = ((ShapeLine) primitive).getData().getP1();
				primitive.dispose();
			}

			shape = new Triangle(corners[0].getX(), corners[0].getY(),
					corners[1].getX(), corners[1].getY(), corners[2].getX(),
					corners[2].getY());
			break;
		}
		case SHAPE_LABEL_PARALLELORGRAM: {
			ShapePointData[] corners = new ShapePointData[4];
			// Same corner reading as the triangle branch, over four primitives; the start points
			// reach the constructor in primitive order.
			for (int i = 0; i < 4; i++) {
				ShapePrimitive primitive = recognized.getPrimitiveAt(i);
				corners[i] = ((ShapeLine) primitive).getData().getP1();
				primitive.dispose();
			}

			shape = new Parallelogram(corners[0].getX(), corners[0].getY(),
					corners[1].getX(), corners[1].getY(), corners[2].getX(),
					corners[2].getY(), corners[3].getX(), corners[3].getY());
			break;
		}
		case SHAPE_LABEL_RHOMBUS: {
			ShapePointData[] corners = new ShapePointData[4];
			for (int i = 0; i < 4; i++) {
				ShapePrimitive primitive = recognized.getPrimitiveAt(i);
				corners[i] = ((ShapeLine) primitive).getData().getP1();
				primitive.dispose();
			}

			shape = new Rhombus(corners[0].getX(), corners[0].getY(),
					corners[1].getX(), corners[1].getY(), corners[2].getX(),
					corners[2].getY(), corners[3].getX(), corners[3].getY());
			break;
		}
		// Squares also become Rectangle objects, so the square label itself is not kept.
		case SHAPE_LABEL_RECTANGLE:
		case SHAPE_LABEL_SQUARE: {
			ShapePointData[] corners = new ShapePointData[4];
			for (int i = 0; i < 4; i++) {
				ShapePrimitive primitive = recognized.getPrimitiveAt(i);
				corners[i] = ((ShapeLine) primitive).getData().getP1();
				primitive.dispose();
			}

			shape = new Rectangle(corners[0].getX(), corners[0].getY(),
					corners[1].getX(), corners[1].getY(), corners[2].getX(),
					corners[2].getY(), corners[3].getX(), corners[3].getY());
			break;
		}
		case SHAPE_LABEL_ELLIPSE: {
			ShapePrimitive primitive = recognized.getPrimitiveAt(0);
			// Centre, minimum and maximum radius and orientation of the first primitive's arc
			// become the Ellipse.
			ShapeEllipticArcData data = ((ShapeEllipticArc) primitive)
					.getData();
			primitive.dispose();

			shape = new Ellipse(data.getCenter().getX(), data.getCenter()
					.getY(), data.getMinRadius(), data.getMaxRadius(), data
					.getOrientation());
			break;
		}
		case SHAPE_LABEL_CIRCLE: {
			ShapePrimitive primitive = recognized.getPrimitiveAt(0);
			ShapeEllipticArcData data = ((ShapeEllipticArc) primitive)
					.getData();
			primitive.dispose();

			// Only the minimum radius becomes the circle's radius; the maximum radius is not read.
			shape = new Circle(data.getCenter().getX(), data.getCenter().getY(),
					data.getMinRadius());
			break;
		}
		case SHAPE_LABEL_ARC_OF_ELLIPSE:
		case SHAPE_LABEL_ARC_OF_CIRCLE: {
			ShapePrimitive primitive = recognized.getPrimitiveAt(0);
			ShapeEllipticArcData data = ((ShapeEllipticArc) primitive)
					.getData();
			primitive.dispose();

			// Both arc labels give an EllipticArc over a full Ellipse built as in the ellipse
			// branch, bounded by the arc's first and last angle.
			shape = new EllipticArc(new Ellipse(data.getCenter().getX(), data
					.getCenter().getY(), data.getMinRadius(), data
					.getMaxRadius(), data.getOrientation()), data
					.getFirstAngle(), data.getLastAngle());
			break;
		}
		case SHAPE_LABEL_ARROW:
		case SHAPE_LABEL_DOUBLE_ARROW: {
			// The first primitive must be a ShapeDecoratedLine; its plain line supplies the
			// segment's float end points.
			ShapePrimitive primitive = recognized.getPrimitiveAt(0);
			ShapeLineData lineData = ((ShapeDecoratedLine) primitive).getData()
					.getLine();

			// only the line is returned, arrow heads are dropped for single
			// and double arrows
			shape = new LineSegment(lineData.getP1().getX(), lineData.getP1()
					.getY(), lineData.getP2().getX(), lineData.getP2().getY());

			primitive.dispose();
			break;
		}
		case SHAPE_LABEL_POLYLINE_ARROW:
		case SHAPE_LABEL_POLYLINE_DOUBLE_ARROW: {
			ShapePrimitive cur = null;
			// Unlike the polyline branch, there is no check for zero primitives, so an empty
			// result yields an empty OpenPolygon. Plain and decorated lines both add their start
			// point, and the last one also its end point; three segments give four int points.
			int count = recognized.getPrimitiveCount();

			OpenPolygon polygon = new OpenPolygon();

			for (int i = 0; i < count; i++) {
				cur = recognized.getPrimitiveAt(i);
				if (cur instanceof ShapeLine) {
					ShapeLineData data = ((ShapeLine) cur).getData();
					ShapePointData p1 = data.getP1();
					polygon.addPoint((int) p1.getX(), (int) p1.getY());

					if (i == count - 1) {
						ShapePointData p2 = data.getP2();
						polygon.addPoint((int) p2.getX(), (int) p2.getY());
					}
				} else if (cur instanceof ShapeDecoratedLine) {
					ShapeLineData data = ((ShapeDecoratedLine) cur).getData()
							.getLine();
					ShapePointData p1 = data.getP1();
					polygon.addPoint((int) p1.getX(), (int) p1.getY());

					if (i == count - 1) {
						ShapePointData p2 = data.getP2();
						polygon.addPoint((int) p2.getX(), (int) p2.getY());
					}
				}

				cur.dispose();
			}

			shape = polygon;
			break;
		}
		case SHAPE_LABEL_CURVED_ARROW:
		case SHAPE_LABEL_CURVED_DOUBLE_ARROW: {
			ShapePrimitive primitive = recognized.getPrimitiveAt(0);
			// The arc inside the decorated arc is mapped as in the arc branch, and the arrow heads
			// are not represented.
			ShapeEllipticArcData data = ((ShapeDecoratedEllipticArc) primitive)
					.getData().getArc();
			primitive.dispose();

			shape = new EllipticArc(new Ellipse(data.getCenter().getX(), data
					.getCenter().getY(), data.getMinRadius(), data
					.getMaxRadius(), data.getOrientation()), data
					.getFirstAngle(), data.getLastAngle());
			break;
		}
		default:
			// Shape stays null here, so after the model is disposed the method returns null.
			System.err.println("UNKNOWN LABEL FOR RECOGNITION: "
					+ sm.getLabel());
			break;
		}

		sm.dispose();
		return shape;
	}

}
