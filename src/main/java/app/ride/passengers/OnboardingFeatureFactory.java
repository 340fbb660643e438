/*
 * Builds an OnboardingFeature from an OnboardingSource and a CompositeKnot, each pulled from its
 * own provider. get() queries both providers afresh on every call, source first, and passes the
 * results to the constructor in that order. Nothing is cached, so each call returns a new feature,
 * and whether features share a source or knot depends on the providers. newInstance accepts ready
 * values when no providers are involved.
 */
package app.ride.passengers;

import autonomous.onboarding.OnboardingSource;

import dagger.internal.Factory;

import de.halfbit.knot3.CompositeKnot;

import javax.inject.Provider;

public final class OnboardingFeatureFactory implements Factory {
    private final Provider<OnboardingSource> onboardingSourceProvider;
    private final Provider<CompositeKnot> featureKnotProvider;

    public OnboardingFeatureFactory(Provider<OnboardingSource> onboardingSourceProvider, Provider<CompositeKnot> featureKnotProvider) {
        this.onboardingSourceProvider = onboardingSourceProvider;
        this.featureKnotProvider = featureKnotProvider;
    }

    public static OnboardingFeatureFactory create(Provider<OnboardingSource> onboardingSourceProvider, Provider<CompositeKnot> featureKnotProvider) {
        return new OnboardingFeatureFactory(onboardingSourceProvider, featureKnotProvider);
    }

    public static OnboardingFeature newInstance(OnboardingSource onboardingSource, CompositeKnot featureKnot) {
        return new OnboardingFeature(onboardingSource, featureKnot);
    }

    @Override
    public OnboardingFeature get() {
        return newInstance((OnboardingSource) this.onboardingSourceProvider.get(), (CompositeKnot) this.featureKnotProvider.get());
    }
}
