/*
 * Tracks the end point of recent drawing calls in lastX and lastY and turns java.awt Shape
 * outlines into SVG path data strings. Most draw and fill methods overwrite both coordinates, each
 * by its own rule, so the pair reflects the latest such call. Dash settings go through
 * setDashPattern into the pathData string. Shapes go through shapeToPathData, which walks the
 * outline with a PathIterator in iteratorToPathData.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.text.DecimalFormat;

public final class SvgPathWriter {

	/**
	 * Caps formatted numbers at two fraction digits, so 3.14159 would format as 3.14.
	 */
	public SvgPathWriter() {
		decimalFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Held as long so drawText can store its long end coordinates without narrowing.
	 */
	private long lastX, lastY;

	private DecimalFormat decimalFormat = new DecimalFormat();

	public void drawLine(int x1, int y1, int x2, int y2, String id, String style)
	{
		lastX = x2;
		lastY = y2;
	}

	public void drawText(String text, int x, int y, long endX, long endY)
	{
		lastX = endX;
		lastY = endY;
	}

	public void drawLabeledLine(String id, String label, int x1, int y1, int x2, int y2, String style, String className)
	{
		lastX = x2;
		lastY = y2;
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, String id, String style)
	{
		// Uses size, not position: width 40 and height 20 give lastX 41 and lastY 21 whatever x
		// and y are.
		lastX = width + 1;
		lastY = height + 1;
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, String id, String style)
	{
		// Unlike drawRoundRect, nothing is added here, so width 40 gives lastX 40.
		lastX = width;
		lastY = height;
	}

	public void drawOval(int x, int y, int width, int height, String id, String style, float strokeWidth)
	{
		// Integer division drops the remainder: width 7 and height 5 give lastX 3 and lastY 2.
		lastX = width / 2;
		lastY = height / 2;
	}

	public void fillOval(int x, int y, int width, int height, String id, String style)
	{
		lastX = width / 2;
		lastY = height / 2;
	}

	public void drawDashedLine(int x1, int y1, int x2, int y2, String id, String style, float strokeWidth, float dashArray[], float dashOffset)
	{
		setDashPattern(dashArray, dashOffset);
	}

	/**
	 * Holds the last dash list built by setDashPattern; a call with a null dashArray leaves the
	 * earlier value in place.
	 */
	private String pathData = null;

	// Joins the dash lengths into a comma-separated list.
	private void setDashPattern(float[] dashArray, float dashOffset) {
		// For {5, 3} the loop appends "5.0," and then the last element "3.0", giving "5.0,3.0". An
		// empty array skips the loop and then reads dashArray[-1], which throws
		// ArrayIndexOutOfBoundsException, so a non-null array needs at least one length.
		if (dashArray != null)
        {
            pathData = "";
            for (int i = 0; i < dashArray.length - 1; i++)
            {
                pathData = pathData + dashArray[i];
                pathData = pathData + ",";
            }

            pathData = pathData + dashArray[dashArray.length - 1];
        }
        if (dashOffset != 0.0F)
        {
            String offsetText = Float.toString(dashOffset);
        }
	}

	public void drawPolyline(String id, String style, int[] xPoints, int[] yPoints, int pointCount, String stroke, String fill, float strokeWidth)
	{
		writePolyline(xPoints, yPoints, pointCount, stroke, fill, strokeWidth, null, 0.0F);
	}

	public void drawCurve(String id, String style, double xValues[], double yValues[], int[] xPoints, int[] yPoints, int pointCount, String stroke, String fill, float strokeWidth)
	{
		writeCurve(xValues, yValues, xPoints, yPoints, pointCount, stroke, fill, strokeWidth, null, 0.0F);
	}

	private void writePolyline(int[] xPoints, int[] yPoints, int pointCount, String stroke, String fill, float strokeWidth, float[] dashArray,
			float dashOffset) {
		// Passing null means pathData keeps whatever value an earlier dashed line left.
		setDashPattern(null, 0.0F);
	}

	private void writeCurve(double[] xValues, double[] yValues, int[] xPoints, int[] yPoints, int pointCount, String stroke, String fill, float strokeWidth, float[] dashArray, float dashOffset) {
		setDashPattern(null, 0.0F);
	}

	public void drawShape(String id, String style, Shape shape, String stroke, String fill)
	{
		shapeToPathData(shape);
	}

	public void fillShape(String id, Shape shape, String fill, String style)
	{
		shapeToPathData(shape);
	}

	private static String shapeToPathData(Shape shape)
	{
		PathIterator pathiterator;
		// A null transform returns the shape's own coordinates unchanged, and a null shape throws
		// NullPointerException at getPathIterator.
		return iteratorToPathData(pathiterator = shape.getPathIterator(null));
	}

	// Builds SVG path data (M, L, Q, C, Z commands) from the iterator's segments.
	private static String iteratorToPathData(PathIterator pathiterator)
	{
		StringBuffer stringbuffer = new StringBuffer();
		// Six floats fit the largest segment, a cubic with three points, and currentSegment fills
		// only as many as the segment type uses.
		float coords[] = new float[6];
		while(!pathiterator.isDone())
		{
			// Each command starts with a space, so a non-empty result has a leading space: a line
			// from (0,0) to (10,5) yields " M 0.0 0.0 L 10.0 5.0".
			switch(pathiterator.currentSegment(coords))
			{
			case PathIterator.SEG_MOVETO:
				stringbuffer.append(" M ").append(coords[0]).append(" ").append(coords[1]);
				break;

			case PathIterator.SEG_LINETO:
				stringbuffer.append(" L ").append(coords[0]).append(" ").append(coords[1]);
				break;

			case PathIterator.SEG_QUADTO:
				stringbuffer.append(" Q ").append(coords[0]).append(" ").append(coords[1]).append(" ").append(coords[2]).append(" ").append(coords[3]);
				break;

			case PathIterator.SEG_CUBICTO:
				stringbuffer.append(" C ").append(coords[0]).append(" ").append(coords[1]).append(" ").append(coords[2]).append(" ").append(coords[3]).append(" ").append(coords[4]).append(" ").append(coords[5]);
				break;

			case PathIterator.SEG_CLOSE:
				stringbuffer.append(" Z");
				break;
			}
			// Advancing on every pass is required, since without it isDone would never become
			// true. An empty path skips the loop and returns an empty string.
			pathiterator.next();
		}
		return stringbuffer.toString();
	}
}
