/*
 * Dagger-style factory that supplies a LogoutTrigger from LogoutModule. get() delegates to the
 * static provideApiService, which a caller that already holds a module can use directly.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<LogoutTrigger> {
    private final LogoutModule module;

    public ApiServiceFactory(LogoutModule module) {
        this.module = module;
    }

    public static ApiServiceFactory create(LogoutModule module) {
        return new ApiServiceFactory(module);
    }

    public static LogoutTrigger provideApiService(LogoutModule module) {
        // The module result is passed through Preconditions.checkNotNullFromProvides before the cast.
        return (LogoutTrigger) Preconditions.checkNotNullFromProvides(module.provideLogoutTrigger());
    }

    /**
     * Nothing is cached, so each get() asks the module again.
     */
    @Override
    public LogoutTrigger get() {
        return provideApiService(module);
    }
}
