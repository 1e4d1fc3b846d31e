package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Separators between hours and minutes and between minutes and seconds in time labels.
 */
public class LabelSeparators {
    public String timeSeparator = ":";
    public String secondsSeparator = ":";

    /** Takes the separators from the locale's medium time pattern, e.g. ":" from "h:mm:ss a". */
    public void setLocale(Locale locale) {
        // The defaults of ":" stay in place when the pattern has no m or s after its first
        // character.
        String pattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)).toPattern();
        int minute = pattern.indexOf('m');
        int second = pattern.indexOf('s');
        // Requiring a position above 0 ensures a character precedes each field. For "HH:mm:ss"
        // both separators are ':'.
        if (minute > 0 && second > 0) {
            timeSeparator = pattern.substring(minute - 1, minute);
            secondsSeparator = pattern.substring(second - 1, second);
        }
    }
}
