package unnamed;

import java.util.ResourceBundle;

/**
 * Message texts by key, read from unnamed/messages.properties on the class path.
 */
public final class MessageCatalog {

    /**
     * Loaded once when the class initializes; if the bundle is missing, that initialization fails.
     */
    private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("unnamed.messages");

    /**
     * Returns the text stored under key; an unknown key throws MissingResourceException.
     */
    public static String getMessage(String key) {
        return MESSAGES.getString(key);
    }
}
