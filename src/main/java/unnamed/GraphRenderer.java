package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * Draws one chart per metric, with GraphWriter's routine and the default style.
 */
public final class GraphRenderer {
    /**
     * Writes the series against the times as outputDirectory/metric.jpg, titled and named after
     * the metric, on a value axis scaled to the data. appendMode is not used.
     */
    public static void render(ArrayList times, ArrayList values, String metric, int width, int height,
            String outputDirectory, boolean appendMode) {
        // metric is both the title and the file name, so it must be a valid file name. The
        // IOException is rethrown unchecked because render declares none.
        try {
            GraphWriter.draw(new RenderStyle(), new File(outputDirectory, metric + ".jpg"), times,
                    new ArrayList[] {values}, new String[] {metric}, metric, false, width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
