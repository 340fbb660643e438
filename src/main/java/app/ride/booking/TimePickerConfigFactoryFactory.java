/*
 * Dagger factory for TimePickerConfigFactory. A TimeSource is resolved from its provider on each
 * get.
 */
package app.ride.booking;

import app.format.TimeSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TimePickerConfigFactoryFactory implements Factory<TimePickerConfigFactory> {
  private final Provider<TimeSource> timeSourceProvider;

  public TimePickerConfigFactoryFactory(Provider<TimeSource> timeSourceProvider) {
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public TimePickerConfigFactory get() {
    return newInstance(timeSourceProvider.get());
  }

  public static TimePickerConfigFactoryFactory create(Provider<TimeSource> timeSourceProvider) {
    return new TimePickerConfigFactoryFactory(timeSourceProvider);
  }

  /**
   * Builds the config factory from an already resolved TimeSource. Each call returns a new
   * instance.
   */
  public static TimePickerConfigFactory newInstance(TimeSource timeSource) {
    return new TimePickerConfigFactory(timeSource);
  }
}
