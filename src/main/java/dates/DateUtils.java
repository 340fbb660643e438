/*
 * Whole epoch seconds from a Date; integer division truncates toward zero, so -1500 ms gives -1.
 */
package dates;

import java.util.Date;

public abstract class DateUtils {
    public static long toEpochSeconds(Date date) {
        return date.getTime() / 1000;
    }
}
