/*
 * Hands Dagger a DialogComponent by delegating get() to the static provideRemoteConfig(), which
 * asks RideCreationModule.provideRemoteConfig() again on every call.
 */
package app.di5;

import di.component.DialogComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigProvider implements Factory {
    private final RideCreationModule module;

    public RemoteConfigProvider(RideCreationModule module) {
        this.module = module;
    }

    @Override
    public DialogComponent get() {
        return provideRemoteConfig(this.module);
    }

    public static RemoteConfigProvider create(RideCreationModule module) {
        return new RemoteConfigProvider(module);
    }

    /**
     * checkNotNull turns a null module result into a NullPointerException, so callers never see
     * null.
     */
    public static DialogComponent provideRemoteConfig(RideCreationModule instance) {
        return (DialogComponent) Preconditions.checkNotNull(instance.provideRemoteConfig());
    }
}
