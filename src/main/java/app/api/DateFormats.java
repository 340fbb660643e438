/*
 * Holds one shared ISO local date formatter (yyyy-MM-dd form) behind a static getter.
 */
package app.api;

import java.time.format.DateTimeFormatter;

public abstract class DateFormats {
  private static final DateTimeFormatter ISO_LOCAL_DATE_FORMAT = DateTimeFormatter.ISO_LOCAL_DATE;

  public static final DateTimeFormatter getIsoLocalDateFormat() {
    return ISO_LOCAL_DATE_FORMAT;
  }
}
