/*
 * Builds a PaypalSecureElementFragment for Dagger from a feature knot and a money-format action.
 * create only stores the two providers. get resolves and casts both, then passes them to provide,
 * which also accepts ready objects directly.
 */
package di.provider;

import app.payment2.FormatMoneyAction;
import de.halfbit.knot3.CompositeKnot;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TwoProviderFactory implements Factory {
  private final Provider featureKnotProvider;

  private final Provider formatMoneyActionProvider;

  public TwoProviderFactory(Provider featureKnotProvider, Provider formatMoneyActionProvider) {
    this.featureKnotProvider = featureKnotProvider;
    this.formatMoneyActionProvider = formatMoneyActionProvider;
  }

  @Override
  @SuppressWarnings("unchecked")
  public PaypalSecureElementFragment get() {
    // Each call resolves both providers anew and constructs a new fragment, so repeated calls
    // never return a shared instance.
    return provide((CompositeKnot) featureKnotProvider.get(),
        (FormatMoneyAction) formatMoneyActionProvider.get());
  }

  public static TwoProviderFactory create(Provider featureKnotProvider,
      Provider formatMoneyActionProvider) {
    return new TwoProviderFactory(featureKnotProvider, formatMoneyActionProvider);
  }

  public static PaypalSecureElementFragment provide(CompositeKnot featureKnot,
      FormatMoneyAction formatMoneyAction) {
    return new PaypalSecureElementFragment(featureKnot, formatMoneyAction);
  }
}
