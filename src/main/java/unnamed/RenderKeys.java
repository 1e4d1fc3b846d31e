package unnamed;

import java.awt.RenderingHints;

/**
 * Rendering hint keys that drawButton puts on the Graphics2D for image maps. Both take a String:
 * the highlight id and the hyperlink of a button.
 */
public final class RenderKeys extends RenderingHints.Key {

    public static final RenderKeys HIGHLIGHT_ID = new RenderKeys(1);
    public static final RenderKeys HYPERLINK = new RenderKeys(2);

    /**
     * The int given to the super constructor tells keys apart, so each new key needs its own
     * number.
     */
    private RenderKeys(int privatekey) {
        super(privatekey);
    }

    public boolean isCompatibleValue(Object val) {
        return val instanceof String;
    }
}
