/*
 * Tests the GeometryUtil helpers for formatting values, measuring text, drawing and sizing
 * buttons, appending image-map area tags and raising ChartException, plus IoStatParser's reading
 * of a chart options file. Each test builds its own inputs, such as a scratch BufferedImage
 * graphics, ValueFormat and TextStyle objects or a temporary file, so no state passes from one
 * test to another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChartHelpersTest {

    @Test
    void percentReachesValueFormatterAndUnitsScale() {
        // No NumberFormat and no unit, only a ValueFormatter, so both formatting paths are
        // expected to reach the "%.0f%%" pattern.
        ValueFormat percent = new ValueFormat(null, new ValueFormatter("%.0f%%"), false, null, 0);
        assertEquals("42%", GeometryUtil.formatValue(Locale.US, percent, null, 42.4, false, 2));
        assertEquals("42%", GeometryUtil.formatValueDefault(Locale.US, percent, 42.4));

        ValueFormat bytes = new ValueFormat(null, null, true, "B", 1024);
        // 5 * 1024 * 1024 is divided twice by 1024 down to 5, so it takes the "M" prefix.
        assertEquals("5 MB", GeometryUtil.formatValueDefault(Locale.US, bytes, 5.0 * 1024 * 1024));
        assertEquals("200 B", GeometryUtil.formatValue(Locale.US, bytes, null, 200.0, true, 0));
    }

    @Test
    void attributedTextIsMeasuredWithItsOwnFont() {
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics small = g.getFontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
        TextStyle big = new TextStyle(Map.of(TextAttribute.FONT, new Font(Font.SANS_SERIF, Font.PLAIN, 40)));
        // With null attributes the width is expected to equal FontMetrics.stringWidth exactly.
        int plain = GeometryUtil.measureTextWidth("Busy", new TextStyle(null), g.getFontRenderContext(), small);
        assertEquals(small.stringWidth("Busy"), plain);
        // The 40-point font is four times the 10-point metrics, so more than twice the width and
        // height shows the text is measured with its own font, not the metrics passed in.
        assertTrue(GeometryUtil.measureTextWidth("Busy", big, g.getFontRenderContext(), small) > 2 * plain);
        assertTrue(GeometryUtil.measureTextHeight("Busy", big, g.getFontRenderContext(), small) > 2 * small.getHeight());
    }

    @Test
    void buttonIsDrawnAndSizedToItsLabel() {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        LabelStyle2 label = new LabelStyle2("OK", font, Color.BLACK, null);
        ShapeStyle fixed = new ShapeStyle(label, Color.BLUE, "cpu.html", 80, 40, new double[0]);

        // An 80 by 40 button is expected to report 81 by 41, with the fill colour inside at (10,
        // 20) and the darker blue in column 81, just past the width.
        assertEquals(new Dimension(81, 41), GeometryUtil.drawButton(g, new ChartState(true), 0, 0, fixed));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(10, 20));
        assertEquals(Color.BLUE.darker().getRGB(), image.getRGB(81, 22));

        FontMetrics fm = g.getFontMetrics(font);
        ShapeStyle fitted = new ShapeStyle(label, Color.BLUE, null, -1, -1, new double[0]);
        Dimension size = GeometryUtil.getButtonSize(g, fitted);
        // A size of -1 fits the label: 1.2 times the text size, rounded, plus one; a text 15
        // pixels wide gives round(18.0) + 1 = 19.
        assertEquals((int) Math.round(1.2 * fm.stringWidth("OK")) + 1, size.width);
        assertEquals((int) Math.round(1.2 * fm.getHeight()) + 1, size.height);
    }

    @Test
    void areaTagsAreAppendedOnlyWithImageMaps() {
        DateAxisModel model = new DateAxisModel();
        GeometryUtil.appendTextItem(new ChartState(false), model, "cpu.html", 0, 0, 10, 20);
        assertEquals("", model.imageMap.toString());
        // Only a ChartState built with true is expected to write an area tag, whose coords are the
        // four numbers as given.
        GeometryUtil.appendTextItem(new ChartState(true), model, "cpu.html", 0, 0, 10, 20);
        assertEquals("<area shape=\"rect\" coords=\"0,0,10,20\" href=\"cpu.html\">", model.imageMap.toString());
    }

    @Test
    void failThrowsWithCatalogMessage() {
        ChartException e = assertThrows(ChartException.class, () -> GeometryUtil.fail("drawAxis", "no data"));
        assertEquals("Chart drawing failed in drawAxis: no data", e.getMessage());
    }

    @Test
    void parseFileReadsEachLinesOptions(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("charts.txt");
        // -B and -E each take the four words after them as one label; the test expects the line
        // with -7 to be visible and the line without it not.
        Files.writeString(file, "-L CPU -P Busy -6 -8\n-B a b c d -E e f g h -7\n");
        Map results = IoStatParser.parseFile(file.toString(), false);

        ChartOptions first = (ChartOptions) results.get(0);
        assertEquals("CPU", first.title);
        assertEquals("Busy", first.subtitle);
        assertTrue(first.showGrid && first.logScale && first.stacked);
        assertFalse(first.visible);
        assertNull(first.xLabel);

        ChartOptions second = (ChartOptions) results.get(1);
        assertEquals("a b c d", second.xLabel);
        assertEquals("e f g h", second.yLabel);
        assertTrue(second.visible);
        assertFalse(second.showGrid || second.logScale || second.stacked);
        assertNull(second.title);

        // A shorter file keeps nothing of the first.
        Files.writeString(file, "-7\n");
        assertEquals(1, IoStatParser.parseFile(file.toString(), false).size());
    }
}
