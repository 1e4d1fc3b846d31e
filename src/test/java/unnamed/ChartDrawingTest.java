/*
 * Tests chart drawing by rendering JPEG files into a temporary directory and reading them back.
 * One test finds the plot frame from runs of dark pixels, then checks the height of the red and
 * blue series pixels in chosen columns. Another checks the width of a renderer's file, and others
 * compare the time-axis label texts that a DateAxisLabeler produces for generated times. Each test
 * runs under the US default locale, which is set before and restored after every test, because
 * texts such as "Mar 1, 2024" and weekday names depend on it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChartDrawingTest {
    @TempDir
    Path dir;
    /**
     * Holds the locale from before the test so restoreLocale can put it back; without it, later
     * tests in the same JVM would keep running under US.
     */
    private Locale saved;

    @BeforeEach
    void useUsLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** Dates from 2024-03-01 hh:mm:ss, one every stepSeconds. */
    private static ArrayList times(int hour, int minute, int second, int stepSeconds, int count) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and every other field, so the dates differ only by the
        // step: times(23, 59, 40, 10, 4) gives 23:59:40, 23:59:50, then 0:00:00 and 0:00:10 on 2
        // March.
        c.clear();
        c.set(2024, Calendar.MARCH, 1, hour, minute, second);
        ArrayList dates = new ArrayList();
        for (int i = 0; i < count; i++) {
            dates.add(c.getTime());
            c.add(Calendar.SECOND, stepSeconds);
        }
        return dates;
    }

    /** Height of the series drawn in column x, as a fraction of the plot from bottom (0) to top (1). */
    private static double level(BufferedImage img, int x, boolean blue, int top, int bottom) {
        int sum = 0;
        int n = 0;
        for (int y = top; y <= bottom; y++) {
            int p = img.getRGB(x, y);
            // A pixel counts as blue when its blue channel beats both red and green by more than
            // 50, and as red likewise; the margin skips white, gray, black and JPEG blur.
            int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            if (blue ? b - Math.max(r, g) > 50 : r - Math.max(g, b) > 50) {
                sum += y;
                n++;
            }
        }
        assertTrue(n > 0, "no series pixel in column " + x);
        // Maps the mean row of the matching pixels to a fraction of the plot: with top 20, bottom
        // 220 and mean y 180, it gives (220 - 180) / 200 = 0.2.
        return (bottom - (double) sum / n) / (bottom - top);
    }

    @Test
    void seriesAreDrawnAgainstTheValueAxisInTheirTimeSlots() throws Exception {
        // The checks below expect the first series (flat at 20) in blue and the second (90, 60,
        // 30) in red, on an axis from 0 to 100.
        GraphWriter.drawTwoSeriesChart(new RenderStyle(), "two.jpg", times(10, 0, 0, 5, 3),
                new ArrayList(Arrays.asList(20.0, 20.0, 20.0)), new ArrayList(Arrays.asList(90.0, 60.0, 30.0)),
                "flat", "falling", "Two", true, true, 600, 300, dir.toString(), true, false, true);
        BufferedImage img = ImageIO.read(dir.resolve("two.jpg").toFile());
        // The plot frame: the only rows and columns that are dark over most of their length.
        int top = -1, bottom = -1, left = -1, right = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            int dark = 0;
            for (int x = 0; x < img.getWidth(); x++) {
                // Only the blue byte is tested, so a pixel is dark when its blue channel is under
                // 100.
                dark += (img.getRGB(x, y) & 255) < 100 ? 1 : 0;
            }
            if (dark > img.getWidth() / 2) {
                top = top < 0 ? y : top;
                bottom = y;
            }
        }
        for (int x = 0; x < img.getWidth(); x++) {
            int dark = 0;
            for (int y = top; y <= bottom; y++) {
                dark += (img.getRGB(x, y) & 255) < 100 ? 1 : 0;
            }
            // Frame columns are those dark over nine tenths of the frame height; the first and
            // last of them become left and right.
            if (dark > (bottom - top) * 9 / 10) {
                left = left < 0 ? x : left;
                right = x;
            }
        }
        // Three samples sit in the middle of three equal slots; the axis runs from 0 to 100.
        int first = left + (right - left) / 6;
        int middle = (left + right) / 2;
        // first is one sixth into the frame, the centre of the first of three slots: with left 100
        // and right 700, first is 200 and middle is 400.
        assertEquals(0.20, level(img, middle, true, top, bottom), 0.03);
        assertEquals(0.90, level(img, first, false, top, bottom), 0.03);
        assertEquals(0.60, level(img, middle, false, top, bottom), 0.03);
    }

    @Test
    void rendererWritesOneFilePerMetric() throws Exception {
        GraphRenderer.render(times(10, 0, 0, 5, 3), new ArrayList(Arrays.asList(3.0, 6.0, 1.0)), "RunQueue", 400, 200,
                dir.toString(), false);
        // The renderer is expected to name its file after the metric, with a .jpg suffix.
        File file = dir.resolve("RunQueue.jpg").toFile();
        assertEquals(400, ImageIO.read(file).getWidth());
    }

    /** Draws the chart to a file, and returns the texts of the label rows of its time axis. */
    private List<String> labels(ArrayList times) throws Exception {
        ArrayList values = new ArrayList();
        for (int i = 0; i < times.size(); i++) {
            values.add((double) i);
        }
        GraphWriter.drawChart(new RenderStyle(), "c.jpg", times, values, "v", "Chart", false, true, 800, 400,
                dir.toString(), true, false, true);
        assertTrue(dir.resolve("c.jpg").toFile().length() > 0);
        Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
        DateAxisLabeler labeler = new DateAxisLabeler(Locale.US);
        // The label texts come from this separate layout on a scratch 10 by 10 image with a fresh
        // labeler, not from the drawn file, which is only checked for being non-empty.
        GraphWriter.layoutTimeAxis(g, labeler, times, 50, 700, 40, 300, new RenderStyle());
        List<String> texts = new ArrayList<>();
        // Each row's day entries are taken before its other entries, which fixes the order the
        // expected lists use.
        for (Object row : labeler.labelRows) {
            for (Object e : ((LabelRow) row).dayEntries) {
                texts.add(((LabelEntry) e).text);
            }
            for (Object e : ((LabelRow) row).entries) {
                texts.add(((LabelEntry) e).text);
            }
        }
        return texts;
    }

    @Test
    void oneSampleIsLabelledWithItsTimeAndDate() throws Exception {
        assertEquals(List.of("10:00:00 Mar 1, 2024"), labels(times(10, 0, 0, 5, 1)));
    }

    @Test
    void dayChangeLabelsEachDayWithItsWeekday() throws Exception {
        List<String> texts = labels(times(23, 59, 40, 10, 4));
        // Crossing midnight is expected to give one row of times, one row of weekdays, and a date
        // row of "Mar 1, 2024" followed by just "2" for the next day.
        assertEquals(List.of("23:59:40", "23:59:50", "0:00:00", "0:00:10", "Fri", "Sat", "Mar 1, 2024", "2"), texts);
    }

    @Test
    void dailySamplesAreLabelledWithTheirWeekdays() throws Exception {
        assertEquals(List.of("Fri", "Sat", "Sun", "Mon", "Mar 1, 2024", "2", "3", "4"), labels(times(10, 0, 0, 86400, 4)));
    }
}
