/*
 * Holds a button label's look as one value: text, font, colour and attributes are fixed when it is
 * built and read back through getters, while fontMetrics is the one field other code may change.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Text, font, colour and optional attributes of a button label. fontMetrics is set by
 * GeometryUtil before it measures plain text.
 */
public final class LabelStyle2 {

    /**
     * Starts null; nothing in this class sets or reads it.
     */
    public FontMetrics fontMetrics;

    private final String text;
    private final Font font;
    private final Color color;
    /**
     * Kept as the reference the constructor was given, so getAttributes returns that same map.
     */
    private final Map<? extends AttributedCharacterIterator.Attribute, ?> attributes;

    public LabelStyle2(String text, Font font, Color color,
            Map<? extends AttributedCharacterIterator.Attribute, ?> attributes) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.attributes = attributes;
    }

    public String getText() {
        return text;
    }

    public Font getFont() {
        return font;
    }

    public Color getColor() {
        return color;
    }

    public Map<? extends AttributedCharacterIterator.Attribute, ?> getAttributes() {
        return attributes;
    }
}
