package unnamed;

/**
 * Image map state of a chart being drawn: whether image map tags are made, and the tags so far.
 */
public final class ChartState {

    private final boolean imageMapEnabled;
    /**
     * Null until setImageMap is called. Nothing in this class reads it.
     */
    private String imageMap;

    public ChartState(boolean imageMapEnabled) {
        this.imageMapEnabled = imageMapEnabled;
    }

    public boolean isImageMapEnabled() {
        return imageMapEnabled;
    }

    public void setImageMap(String imageMap) {
        this.imageMap = imageMap;
    }

    /**
     * Builds a rectangular image map area linking to href, with corners (x1, y1) and (x2, y2):
     * createAreaTag("cpu.html", 0, 0, 10, 20) gives
     * {@code <area shape="rect" coords="0,0,10,20" href="cpu.html">}.
     */
    public static String createAreaTag(String href, int x1, int y1, int x2, int y2) {
        // href is inserted unchanged inside double quotes, so it must not itself hold a double
        // quote.
        return "<area shape=\"rect\" coords=\"" + x1 + "," + y1 + "," + x2 + "," + y2
            + "\" href=\"" + href + "\">";
    }
}
