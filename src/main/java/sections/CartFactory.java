/*
 * A Dagger factory for OfferSelectionFeature that keeps four providers. Each get() pulls one value
 * from each provider, casts it, and passes the knot, address formatter, money action and date
 * formatter to newInstance in that order.
 */
package sections;

import address.AddressFormatter;
import app.format.DateFormatter;
import app.payment2.FormatMoneyAction;
import de.halfbit.knot3.CompositeKnot;
import location2.OfferSelectionFeature;

/**
 * Provider for OfferSelectionFeature, the offers of the requested ride.
 */
public final class CartFactory implements dagger.internal.Factory {
    private final javax.inject.Provider knotProvider;
    private final javax.inject.Provider addressFormatterProvider;
    private final javax.inject.Provider formatMoneyActionProvider;
    /**
     * Its value is cast to DateFormatter in get() and passed as the fourth constructor argument.
     */
    private final javax.inject.Provider timeFormatterProvider;

    public CartFactory(javax.inject.Provider knotProvider, javax.inject.Provider addressFormatterProvider, javax.inject.Provider formatMoneyActionProvider, javax.inject.Provider timeFormatterProvider) {
        this.knotProvider = knotProvider;
        this.addressFormatterProvider = addressFormatterProvider;
        this.formatMoneyActionProvider = formatMoneyActionProvider;
        this.timeFormatterProvider = timeFormatterProvider;
    }

    public static CartFactory create(javax.inject.Provider knotProvider, javax.inject.Provider addressFormatterProvider, javax.inject.Provider formatMoneyActionProvider, javax.inject.Provider timeFormatterProvider) {
        return new CartFactory(knotProvider, addressFormatterProvider, formatMoneyActionProvider, timeFormatterProvider);
    }

    /**
     * Arguments pass to the constructor unchanged and in the same order.
     */
    public static OfferSelectionFeature newInstance(CompositeKnot knot, AddressFormatter addressFormatter, FormatMoneyAction formatMoneyAction, DateFormatter timeFormatter) {
        return new OfferSelectionFeature(knot, addressFormatter, formatMoneyAction, timeFormatter);
    }

    @Override
    public OfferSelectionFeature get() {
        // The providers are asked on every call, so whether instances are shared depends on how
        // they are scoped, not on this factory; a value of the wrong type throws
        // ClassCastException at its cast.
        return newInstance((CompositeKnot) this.knotProvider.get(), (AddressFormatter) this.addressFormatterProvider.get(), (FormatMoneyAction) this.formatMoneyActionProvider.get(), (DateFormatter) this.timeFormatterProvider.get());
    }
}
