/*
 * Dagger factory that builds a new MoneyFormatter on each get, using the Locale the injected
 * provider returns at that moment.
 */
package app.payment2;

import javax.inject.Provider;

import java.util.Locale;

import dagger.internal.Factory;

public final class LocaleFactory implements Factory {
  private final Provider provider;

  public LocaleFactory(Provider provider) {
    this.provider = provider;
  }

  public static LocaleFactory create(Provider provider) {
    return new LocaleFactory(provider);
  }

  public static MoneyFormatter newInstance(Locale locale) {
    return new MoneyFormatter(locale);
  }

  @Override
  public MoneyFormatter get() {
    // The provider is raw, so its result is cast to Locale.
    return newInstance((Locale) provider.get());
  }
}
