package app.payment2;

import Jh.a_2;

import java.util.Locale;

import wg.e_2;

public final class LocaleFactory implements e_2 {
  private final a_2 provider;

  public LocaleFactory(a_2 provider) {
    this.provider = provider;
  }

  public static LocaleFactory create(a_2 provider) {
    return new LocaleFactory(provider);
  }

  /**
   * Each get() builds a new MoneyFormatter for whatever Locale the provider returns at that
   * moment.
   */
  public static MoneyFormatter newInstance(Locale locale) {
    return new MoneyFormatter(locale);
  }

  @Override
  public MoneyFormatter get() {
    return newInstance((Locale) provider.get());
  }
}
