package unnamed;

import java.awt.Color;

/**
 * Style of a drawn button: label, fill colour, hyperlink (null for none), size and values. A
 * negative width or height sizes the button to its label.
 */
public final class ShapeStyle {

    private final LabelStyle2 labelStyle;
    private final Color color;
    private final String hyperlink;
    private final int width;
    private final int height;
    private final double[] values;

    public ShapeStyle(LabelStyle2 labelStyle, Color color, String hyperlink, int width, int height,
            double[] values) {
        this.labelStyle = labelStyle;
        this.color = color;
        this.hyperlink = hyperlink;
        this.width = width;
        this.height = height;
        // The array is stored as given, so later changes to it show through getValues.
        this.values = values;
    }

    public LabelStyle2 getLabelStyle() {
        return labelStyle;
    }

    public Color getColor() {
        return color;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored array itself; a caller that changes it changes this style.
     */
    public double[] getValues() {
        return values;
    }
}
