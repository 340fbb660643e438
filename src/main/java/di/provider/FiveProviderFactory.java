/*
 * Builds a PrivacyViewModel for Dagger from five providers. get resolves each provider once, casts
 * the values to the types provide takes and hands them over in the same order, so every call
 * returns a fresh view model. provide can be used directly with ready objects instead.
 */
package di.provider;

import address.AddressFormatter;
import app.format.DateFormatter;
import app.format.RangeFormatter;
import app.format.TimeSource;
import de.halfbit.knot3.CompositeKnot;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FiveProviderFactory implements Factory {
  private final Provider featureKnotProvider;

  private final Provider timeSourceProvider;

  private final Provider dateFormatterProvider;

  private final Provider rangeFormatterProvider;

  /**
   * Supplies the AddressFormatter, the last constructor argument; get casts its value to that
   * type.
   */
  private final Provider defaultValue;

  public FiveProviderFactory(Provider featureKnotProvider, Provider timeSourceProvider,
      Provider dateFormatterProvider, Provider rangeFormatterProvider, Provider defaultValue) {
    this.featureKnotProvider = featureKnotProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.rangeFormatterProvider = rangeFormatterProvider;
    this.defaultValue = defaultValue;
  }

  @Override
  @SuppressWarnings("unchecked")
  public PrivacyViewModel get() {
    // A provider that returns the wrong type throws ClassCastException here, before any view model
    // exists.
    return provide((CompositeKnot) featureKnotProvider.get(), (TimeSource) timeSourceProvider.get(),
        (DateFormatter) dateFormatterProvider.get(), (RangeFormatter) rangeFormatterProvider.get(),
        (AddressFormatter) defaultValue.get());
  }

  /**
   * Only stores the providers; resolution happens later in get.
   */
  public static FiveProviderFactory create(Provider featureKnotProvider,
      Provider timeSourceProvider, Provider dateFormatterProvider,
      Provider rangeFormatterProvider, Provider defaultValue) {
    return new FiveProviderFactory(featureKnotProvider, timeSourceProvider,
        dateFormatterProvider, rangeFormatterProvider, defaultValue);
  }

  public static PrivacyViewModel provide(CompositeKnot featureKnot, TimeSource timeSource,
      DateFormatter dateFormatter, RangeFormatter rangeFormatter,
      AddressFormatter addressFormatter) {
    return new PrivacyViewModel(featureKnot, timeSource, dateFormatter, rangeFormatter,
        addressFormatter);
  }
}
