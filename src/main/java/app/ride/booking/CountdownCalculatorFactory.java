/*
 * Dagger factory for CountdownCalculator. A TimeSource is resolved from its provider on each get.
 */
package app.ride.booking;

import app.format.TimeSource;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CountdownCalculatorFactory implements Factory<CountdownCalculator> {
  private final Provider<TimeSource> timeSourceProvider;

  public CountdownCalculatorFactory(Provider<TimeSource> timeSourceProvider) {
    this.timeSourceProvider = timeSourceProvider;
  }

  @Override
  public CountdownCalculator get() {
    return newInstance(timeSourceProvider.get());
  }

  public static CountdownCalculatorFactory create(Provider<TimeSource> timeSourceProvider) {
    return new CountdownCalculatorFactory(timeSourceProvider);
  }

  /**
   * Builds the calculator directly from a TimeSource, without a provider. Each call creates a new
   * instance.
   */
  public static CountdownCalculator newInstance(TimeSource timeSource) {
    return new CountdownCalculator(timeSource);
  }
}
