/*
 * Factory that builds a CompositeKnot by passing a Set to ThreeDsSupport.createFeatureKnot. get()
 * fetches the Set from the injected Provider again on each call. The static method lets callers
 * supply the Set directly without going through a provider.
 */
package app.ride.status;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import de.halfbit.knot3.CompositeKnot;

public final class CartProvider implements Factory {
    private final ThreeDsSupport threeDsSupport;
    private final Provider provider;

    public CartProvider(ThreeDsSupport productCartMapper, Provider provider) {
        this.threeDsSupport = productCartMapper;
        this.provider = provider;
    }

    public static CartProvider create(ThreeDsSupport productCartMapper, Provider provider) {
        return new CartProvider(productCartMapper, provider);
    }

    /**
     * A null result from createFeatureKnot throws NullPointerException instead of being injected.
     */
    public static CompositeKnot provideFeatureKnot(ThreeDsSupport productCartMapper, Set currencyCodeRepository) {
        return (CompositeKnot) Preconditions.checkNotNullFromProvides(productCartMapper.createFeatureKnot(currencyCodeRepository));
    }

    @Override
    public CompositeKnot get() {
        return provideFeatureKnot(this.threeDsSupport, (Set) this.provider.get());
    }
}
