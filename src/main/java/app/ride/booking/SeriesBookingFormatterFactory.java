/*
 * Dagger factory for SeriesBookingFormatter. The DateFormatter is resolved from its provider on
 * each get.
 */
package app.ride.booking;

import app.format.DateFormatter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SeriesBookingFormatterFactory implements Factory<SeriesBookingFormatter> {
  private final Provider<DateFormatter> formatterProvider;

  public SeriesBookingFormatterFactory(Provider<DateFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public SeriesBookingFormatter get() {
    return newInstance(formatterProvider.get());
  }

  public static SeriesBookingFormatterFactory create(Provider<DateFormatter> formatterProvider) {
    return new SeriesBookingFormatterFactory(formatterProvider);
  }

  /**
   * Builds the formatter from an already resolved DateFormatter. Each call creates a new instance.
   */
  public static SeriesBookingFormatter newInstance(DateFormatter formatter) {
    return new SeriesBookingFormatter(formatter);
  }
}
