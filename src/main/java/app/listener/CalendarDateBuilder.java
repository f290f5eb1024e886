/*
 * Sets two fields on the caller's Calendar, which stays changed, and returns the resulting Date.
 */
package app.listener;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDateBuilder {

    public static Date createDate(Calendar cal, int field1, int value1, int field2, int value2) {
        cal.set(field1, value1);
        cal.set(field2, value2);
        return cal.getTime();
    }
}
