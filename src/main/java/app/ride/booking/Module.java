/*
 * Dagger factory for CenterCalculator that is itself a single shared object. create always returns
 * the same Module, and every get builds a new CenterCalculator.
 */
package app.ride.booking;

import dagger.internal.Factory;

public final class Module implements Factory<CenterCalculator> {
  public static Module create() {
    return InstanceHolder.instance();
  }

  public static CenterCalculator provideCenterCalculator() {
    return new CenterCalculator();
  }

  @Override
  public CenterCalculator get() {
    return provideCenterCalculator();
  }

  /**
   * The holder defers creating INSTANCE until create first touches it, which relies on JVM class
   * initialization.
   */
  private abstract static class InstanceHolder {
    private static final Module INSTANCE = new Module();

    static Module instance() {
      return INSTANCE;
    }
  }
}
