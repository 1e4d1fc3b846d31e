package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * The calendar DateAxisLabeler reads field values from: a default-zone Calendar.
 */
public class WorkCalendar {
    private final Calendar calendar = Calendar.getInstance();

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public int get(int field) {
        return calendar.get(field);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }
}
