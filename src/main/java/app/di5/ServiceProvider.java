/*
 * Hands Dagger the DialogComponent produced by RideCreationModule.provideFeatureFlags(); the
 * static provideService() does the work, so callers can skip creating a factory.
 */
package app.di5;

import di.component.DialogComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProvider implements Factory {
    private final RideCreationModule module;

    public ServiceProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public DialogComponent get() {
        return provideService(this.module);
    }

    public static ServiceProvider create(RideCreationModule module) {
        return new ServiceProvider(module);
    }

    public static DialogComponent provideService(RideCreationModule instance) {
        // A null from the module is rejected with NullPointerException rather than passed on.
        return (DialogComponent) Preconditions.checkNotNull(instance.provideFeatureFlags());
    }
}
