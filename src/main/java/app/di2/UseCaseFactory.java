/*
 * Dagger-style factory that gets an OriginAwareListener from LogoutModule for a LogoutTrigger.
 * get() pulls the trigger from the Provider and calls the static provideUseCase.
 */
package app.di2;

import javax.inject.Provider;

import network.interceptor.OriginAwareListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseFactory implements Factory<OriginAwareListener> {
    private final LogoutModule module;
    private final Provider<LogoutTrigger> provider;

    public UseCaseFactory(LogoutModule module, Provider<LogoutTrigger> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UseCaseFactory create(LogoutModule module, Provider<LogoutTrigger> provider) {
        return new UseCaseFactory(module, provider);
    }

    public static OriginAwareListener provideUseCase(LogoutModule module, LogoutTrigger api) {
        // A null from the module is rejected with NullPointerException before the cast.
        return (OriginAwareListener) Preconditions.checkNotNullFromProvides(module.provideLogoutListener(api));
    }

    @Override
    public OriginAwareListener get() {
        // The trigger and the listener are requested again on each call.
        return provideUseCase(module, (LogoutTrigger) provider.get());
    }
}
