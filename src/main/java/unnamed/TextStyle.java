package unnamed;

import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Text attributes for measuring chart text; null attributes mean plain FontMetrics text.
 */
public final class TextStyle {

    private final Map<? extends AttributedCharacterIterator.Attribute, ?> attributes;

    /**
     * The map is held as given, not copied. A null map means plain FontMetrics measuring.
     */
    public TextStyle(Map<? extends AttributedCharacterIterator.Attribute, ?> attributes) {
        this.attributes = attributes;
    }

    public Map<? extends AttributedCharacterIterator.Attribute, ?> getAttributes() {
        return attributes;
    }
}
