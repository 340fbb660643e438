/*
 * Dagger factory for MarketingStartup that needs no dependencies. A single shared factory instance
 * lives in a holder class that the JVM initializes on first access. Each get() still constructs a
 * new MarketingStartup.
 */
package app.marketing;

import dagger.internal.Factory;

public final class SharedInstanceProvider implements Factory {
  public static SharedInstanceProvider getInstance() {
    return Holder.getInstance();
  }

  public static MarketingStartup create() {
    return new MarketingStartup();
  }

  @Override
  public MarketingStartup get() {
    return create();
  }

  private static abstract class Holder {
    private static final SharedInstanceProvider instance = new SharedInstanceProvider();

    static SharedInstanceProvider getInstance() {
      return instance;
    }
  }
}
