package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import javax.imageio.ImageIO;

/**
 * Draws line charts of time series into JPEG files. Every entry takes the style, the image file
 * name, the time axis (Dates), the series (Numbers), their legend names, the title, whether the
 * value axis is a 0-100 percent axis, then a flag that is always true, the image size, the output
 * directory and three more flags. The four flags are not used.
 */
public final class GraphWriter {
    /** Label steps tried per field, finest field (seconds) first. */
    private static final int[][] STEPS = {
            {1, 2, 5, 10, 15, 30}, {1, 2, 5, 10, 15, 30}, {1, 2, 3, 6, 12}, {1, 2, 7, 14}, {1, 3, 6},
            {1, 2, 5, 10, 20, 50}
    };

    /**
     * drawChart and drawLineChart draw the same one-series chart.
     */
    public static void drawChart(RenderStyle style, String image, ArrayList x, ArrayList y, String name, String title,
            boolean percentAxis, boolean alwaysTrue, int width, int height, String outputDirectory, boolean flag,
            boolean option, boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y}, new String[] {name}, title,
                percentAxis, width, height);
    }

    public static void drawLineChart(RenderStyle style, String image, ArrayList x, ArrayList y, String name,
            String title, boolean percentAxis, boolean alwaysTrue, int width, int height, String outputDirectory,
            boolean flag, boolean option, boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y}, new String[] {name}, title,
                percentAxis, width, height);
    }

    /**
     * Series and names are paired by position. Series s gets style.seriesColor(s) in both the
     * legend and the plot.
     */
    public static void drawTwoSeriesChart(RenderStyle style, String image, ArrayList x, ArrayList y1, ArrayList y2,
            String name1, String name2, String title, boolean percentAxis, boolean alwaysTrue, int width, int height,
            String outputDirectory, boolean flag, boolean option, boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y1, y2}, new String[] {name1, name2},
                title, percentAxis, width, height);
    }

    public static void drawThreeSeriesChart(RenderStyle style, String image, ArrayList x, ArrayList y1,
            ArrayList y2, ArrayList y3, String name1, String name2, String name3, String title, boolean percentAxis,
            boolean alwaysTrue, int width, int height, String outputDirectory, boolean flag, boolean option,
            boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y1, y2, y3},
                new String[] {name1, name2, name3}, title, percentAxis, width, height);
    }

    public static void drawFourSeriesChart(RenderStyle style, String image, ArrayList x, ArrayList y1,
            ArrayList y2, ArrayList y3, ArrayList y4, String name1, String name2, String name3, String name4,
            String title, boolean percentAxis, boolean alwaysTrue, int width, int height, String outputDirectory,
            boolean flag, boolean option, boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y1, y2, y3, y4},
                new String[] {name1, name2, name3, name4}, title, percentAxis, width, height);
    }

    public static void drawFiveSeriesChart(RenderStyle style, String image, ArrayList x, ArrayList y1,
            ArrayList y2, ArrayList y3, ArrayList y4, ArrayList y5, String name1, String name2, String name3,
            String name4, String name5, String title, boolean percentAxis, boolean alwaysTrue, int width,
            int height, String outputDirectory, boolean flag, boolean option, boolean unix) throws IOException {
        draw(style, new File(outputDirectory, image), x, new ArrayList[] {y1, y2, y3, y4, y5},
                new String[] {name1, name2, name3, name4, name5}, title, percentAxis, width, height);
    }

    /**
     * Draws a width x height chart into a JPEG file: the title, a legend with each series' name in
     * its colour, a value axis from 0 to 100 for a percent axis or else rounded outward around the
     * values, one line per series and the time axis under the plot. Sample i sits in the middle of
     * the i-th of times.size() equal slots; a series longer or shorter than times is drawn up to
     * the shorter of the two.
     */
    static void draw(RenderStyle style, File file, ArrayList times, ArrayList[] series, String[] names, String title,
            boolean percentAxis, int width, int height) throws IOException {
        // RGB with no alpha, since ImageIO's JPEG writer does not accept an alpha channel.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        // A new image starts black.
        g.fillRect(0, 0, width, height);

        double min = 0;
        double max = 100;
        if (!percentAxis) {
            // Sentinels that any real value replaces. If they survive the loop, the check below
            // resets them.
            min = Double.MAX_VALUE;
            max = -Double.MAX_VALUE;
            for (int s = 0; s < series.length; s++) {
                for (int i = 0; i < series[s].size(); i++) {
                    // Every element must be a Number. A null or any other type throws here.
                    double v = ((Number) series[s].get(i)).doubleValue();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
            // No values give an axis from 0 to 1, equal values one from them to one above.
            if (min > max) {
                min = 0;
            }
            if (min >= max) {
                max = min + 1;
            }
        }
        // A step of 1, 2 or 5 times a power of ten gives about five grid lines.
        double raw = (max - min) / 5;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        double step = (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude;
        double low = Math.floor(min / step) * step;
        double high = Math.ceil(max / step) * step;
        NumberFormat valueFormat = NumberFormat.getNumberInstance();
        // A step of 0.2 gives one fraction digit, a step of 10 gives none.
        valueFormat.setMaximumFractionDigits(Math.max(0, (int) -Math.floor(Math.log10(step))));

        DateAxisLabeler labeler = new DateAxisLabeler(Locale.getDefault());
        Font font = labeler.displayOptions.font();
        Font titleFont = font.deriveFont(Font.BOLD, font.getSize2D() + 2);
        FontMetrics fm = g.getFontMetrics(font);
        int lineHeight = fm.getHeight();
        int labelWidth = 0;
        // The half-step slack absorbs rounding drift in v, so the line at high is still reached.
        for (double v = low; v <= high + step / 2; v += step) {
            labelWidth = Math.max(labelWidth, fm.stringWidth(valueFormat.format(v)));
        }
        // Wide enough for the widest value label. Labels are drawn ending 6 px left of the plot.
        int left = labelWidth + 12;
        int right = width - 30;
        // Leaves room for the title line and the legend line above the plot.
        int top = 10 + g.getFontMetrics(titleFont).getHeight() + lineHeight + 10;
        // Four text lines plus 8 px stay free below the plot for the date label rows.
        int bottom = height - 4 * lineHeight - 8;

        g.setFont(titleFont);
        g.setColor(Color.BLACK);
        FontMetrics titleMetrics = g.getFontMetrics();
        g.drawString(title, (width - titleMetrics.stringWidth(title)) / 2, 6 + titleMetrics.getAscent());
        g.setFont(font);
        int legendX = left;
        int legendY = 8 + titleMetrics.getHeight() + fm.getAscent();
        g.setStroke(new BasicStroke(2f));
        for (int s = 0; s < series.length; s++) {
            g.setColor(style.seriesColor(s));
            g.drawLine(legendX, legendY - fm.getAscent() / 2, legendX + 20, legendY - fm.getAscent() / 2);
            g.setColor(Color.BLACK);
            g.drawString(names[s], legendX + 25, legendY);
            // Legend items run left to right on one line, with no wrapping.
            legendX += 25 + fm.stringWidth(names[s]) + 20;
        }

        g.setStroke(new BasicStroke(1f));
        for (double v = low; v <= high + step / 2; v += step) {
            // low maps to bottom and high to top. high - low is at least one step, so the division
            // is never by zero.
            int y = bottom - (int) Math.round((v - low) / (high - low) * (bottom - top));
            g.setColor(style.lineColor());
            g.drawLine(left, y, right, y);
            g.setColor(Color.BLACK);
            String text = valueFormat.format(v);
            g.drawString(text, left - 6 - fm.stringWidth(text), y + fm.getAscent() / 2 - 1);
        }

        int count = times.size();
        BasicStroke stroke1 = new BasicStroke(1f);
        BasicStroke stroke3 = new BasicStroke(2f);
        BasicStroke stroke5 = new BasicStroke(3f);
        // layoutTimeAxis reads the first date, so with no times the date axis is skipped entirely.
        if (count > 0) {
            layoutTimeAxis(g, labeler, times, left, right - left, top, bottom, style);
            // This pass comes before the frame and the series. The pass with true comes after
            // them, so what it draws lies on top.
            labeler.draw(g, null, false, style, stroke1, stroke3, stroke5);
        }
        g.setColor(Color.BLACK);
        g.setStroke(stroke1);
        g.drawRect(left, top, right - left, bottom - top);

        // The extra pixel keeps the right and bottom frame edges inside the clip. Percent values
        // outside 0 to 100 are cut off.
        g.setClip(left, top, right - left + 1, bottom - top + 1);
        g.setStroke(new BasicStroke(2f));
        for (int s = 0; s < series.length; s++) {
            int n = Math.min(count, series[s].size());
            int[] xs = new int[n];
            int[] ys = new int[n];
            for (int i = 0; i < n; i++) {
                double v = ((Number) series[s].get(i)).doubleValue();
                // Sample i sits in the middle of its slot: with 4 samples over 400 px, at 50, 150,
                // 250 and 350. Long arithmetic keeps the product from overflowing.
                xs[i] = left + (int) ((2L * i + 1) * (right - left) / (2L * count));
                ys[i] = bottom - (int) Math.round((v - low) / (high - low) * (bottom - top));
            }
            g.setColor(style.seriesColor(s));
            // A single point makes a polyline with no segment, so a dot marks it.
            if (n == 1) {
                g.fillOval(xs[0] - 3, ys[0] - 3, 6, 6);
            }
            g.drawPolyline(xs, ys, n);
        }
        g.setClip(null);

        if (count > 0) {
            labeler.draw(g, null, true, style, stroke1, stroke3, stroke5);
        }
        g.dispose();
        ImageIO.write(image, "jpg", file);
    }

    /**
     * Sets the labeler up for the dates of times on the axis from originX, span pixels wide: the
     * finest field that changes over the samples and whose runs fit about one label per "00:00:00"
     * width, with a step of runs from STEPS, becomes the first label row.
     */
    static void layoutTimeAxis(Graphics2D g, DateAxisLabeler labeler, ArrayList times, int originX,
            int span, int top, int bottom, RenderStyle style) {
        int count = times.size();
        DateAxisModel model = new DateAxisModel();
        // Every element must be a Date, or toArray throws ArrayStoreException.
        model.dates = (Date[]) times.toArray(new Date[count]);
        model.count = count;
        model.originX = originX;
        // Counted in samples, not pixels.
        model.totalSpan = count;
        model.topY = top;
        model.bottomY = bottom;
        model.rightEdge = originX + span;
        model.compact = true;
        int[] xs = new int[count];
        for (int i = 0; i < count; i++) {
            // These are slot left edges, while the series points sit at slot middles.
            xs[i] = originX + (int) ((long) i * span / count);
        }
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        FieldSpec[] fields = {
                new FieldSpec("SECOND", Calendar.SECOND, 1), new FieldSpec("MINUTE", Calendar.MINUTE, 2),
                new FieldSpec("HOUR", Calendar.HOUR_OF_DAY, 3), new FieldSpec("DAY_OF_MONTH", Calendar.DAY_OF_MONTH, 4),
                new FieldSpec("MONTH", Calendar.MONTH, 6), new FieldSpec("YEAR", Calendar.YEAR, 8)
        };
        // Indexes 3 and 4 are the day and month specs. The rows of STEPS follow this same order.
        fields[3].names = symbols.getShortWeekdays();
        fields[4].names = symbols.getShortMonths();
        Vector specs = new Vector();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(model.dates[0]);
        for (int f = 0; f < fields.length; f++) {
            fields[f].drawTicks = true;
            fields[f].advance(calendar);
            // Every spec starts from the first sample's value and weekday.
            fields[f].advanceDay(calendar);
            specs.addElement(fields[f]);
        }
        labeler.labelMetrics = g.getFontMetrics(labeler.displayOptions.font());
        // The number of time-wide labels that fit. With a 50 px label over 600 px this is 600 / 60
        // = 10, and never less than 1.
        int maxLabels = Math.max(1, span / (labeler.labelMetrics.stringWidth("00:00:00") + 10));
        // The year row is kept when no finer field fits.
        labeler.startIndex = fields.length - 1;
        search:
        for (int f = 0; f < fields.length; f++) {
            // A run is a stretch of samples with one value of the field, as layoutLabels counts it.
            // A field that keeps one value over several samples (the seconds of samples taken on
            // whole minutes) is not labelled.
            int runs = 1;
            // A lone sample counts as varying, so the seconds field is chosen for it.
            boolean varies = count == 1;
            calendar.setTime(model.dates[0]);
            int value = calendar.get(fields[f].calendarField);
            long start = calendar.getTimeInMillis();
            for (int i = 1; i < count; i++) {
                calendar.setTime(model.dates[i]);
                varies |= calendar.get(fields[f].calendarField) != value;
                if (calendar.get(fields[f].calendarField) != value
                        || calendar.getTimeInMillis() - start > FieldDurations.millisOf(fields[f].calendarField)) {
                    runs++;
                    value = calendar.get(fields[f].calendarField);
                    start = calendar.getTimeInMillis();
                }
            }
            // Picks the smallest step that brings the runs within maxLabels labels. For 40 hour
            // runs and 10 labels, steps 1, 2 and 3 fail and 6 is taken.
            for (int k = 0; varies && k < STEPS[f].length; k++) {
                if (runs <= maxLabels * STEPS[f][k]) {
                    fields[f].step = STEPS[f][k];
                    labeler.startIndex = f;
                    break search;
                }
            }
        }
        // Indexes 0 to 2 are the second, minute and hour specs.
        model.timeOfDay = labeler.startIndex <= 2;
        labeler.setData(model);
        labeler.setPositions(xs);
        labeler.setScale(count);
        labeler.setLabelSpan(span, 0);
        labeler.setFieldSpecs(specs);
        labeler.computeTickGroups();
        labeler.layoutLabels();
        labeler.mergeHourMinuteRows(0);
        labeler.mergeHourRow(0);
        labeler.compactRows(style);
    }
}
