package unnamed;

import java.awt.Color;

/**
 * Colours and line styles of a chart: the grid, interval lines and tick marks, and one colour per
 * series.
 */
public class RenderStyle {
    private Color lineColor = new Color(200, 200, 200);
    /**
     * Only five colours, so seriesColor throws ArrayIndexOutOfBoundsException for an index outside
     * 0 to 4; a chart with more series needs more entries.
     */
    private Color[] seriesColors = {
            new Color(0, 0, 220), new Color(220, 0, 0), new Color(0, 150, 0),
            new Color(230, 120, 0), new Color(150, 0, 150)
    };

    /** Colour of grid lines, interval lines and tick marks. */
    public Color lineColor() {
        return lineColor;
    }

    /** Line style (1 = thin) of ordinary interval lines. */
    public int defaultLineStyle() {
        return 1;
    }

    /** Line style (2 = wide) of emphasized interval lines. */
    public int emphasisLineStyle() {
        return 2;
    }

    /** Colour of the series at the given index. */
    public Color seriesColor(int index) {
        return seriesColors[index];
    }
}
