/*
 * Holds chart text labels and display switches with public fields. The constructor calls reset,
 * which sets all four labels to null and all eight flags to false, matching Java's defaults for
 * new fields.
 */
package unnamed;

/**
 * Chart display options.
 */
public final class ChartOptions {
    public String title;
    public String subtitle;
    public String xLabel;
    public String yLabel;
    public boolean showLegend;
    public boolean showGrid;
    public boolean logScale;
    public boolean visible;
    public boolean stacked;
    public boolean smooth;
    public boolean animated;
    public boolean enabled;

    private void reset() {
        title = null;
        subtitle = null;
        xLabel = null;
        yLabel = null;
        showLegend = false;
        showGrid = false;
        logScale = false;
        visible = false;
        stacked = false;
        smooth = false;
        animated = false;
        enabled = false;
    }

    public ChartOptions() {
        reset();
    }
}
