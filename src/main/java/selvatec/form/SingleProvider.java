/*
 * Dependency-injection factory for SelvaTecSubmitter, built around an ApiService provider.
 */
package selvatec.form;

import app.api.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

import org.jetbrains.annotations.NotNull;

/**
 * Each get asks the ApiService provider again and wraps the result in a new SelvaTecSubmitter.
 */
public final class SingleProvider implements Factory {

    @NotNull
    private final Provider<ApiService> apiServiceProvider;

    public SingleProvider(@NotNull Provider<ApiService> provider) {
        this.apiServiceProvider = provider;
    }

    /**
     * Builds a submitter straight from an ApiService, with no provider involved.
     */
    @NotNull
    public static SelvaTecSubmitter create(@NotNull ApiService apiService) {
        return new SelvaTecSubmitter(apiService);
    }

    /**
     * Equivalent to the constructor; offered as a static entry point.
     */
    @NotNull
    public static SingleProvider of(@NotNull Provider<ApiService> provider) {
        return new SingleProvider(provider);
    }

    @Override
    @NotNull
    public SelvaTecSubmitter get() {
        return create(apiServiceProvider.get());
    }
}
