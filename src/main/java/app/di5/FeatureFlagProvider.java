/*
 * Hands Dagger the DialogComponent from RideCreationModule.provideAnalytics(); get() and the
 * static provideFeatureFlags() give the same result, and the latter needs no factory instance.
 */
package app.di5;

import di.component.DialogComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagProvider implements Factory {
    private final RideCreationModule module;

    public FeatureFlagProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public DialogComponent get() {
        return provideFeatureFlags(this.module);
    }

    public static FeatureFlagProvider create(RideCreationModule module) {
        return new FeatureFlagProvider(module);
    }

    /**
     * checkNotNull throws NullPointerException if the module returns null, so get() never yields
     * null.
     */
    public static DialogComponent provideFeatureFlags(RideCreationModule instance) {
        return (DialogComponent) Preconditions.checkNotNull(instance.provideAnalytics());
    }
}
