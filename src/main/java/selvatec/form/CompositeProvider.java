/*
 * Dependency-injection factory that makes a new InitialDataLoader from an EldeZo and a
 * GetUserProfileAction. get pulls both from their providers on every call, so no loader is shared
 * between calls. The static create lets callers wire a loader from instances they already hold.
 */
package selvatec.form;

import app.user.GetUserProfileAction;

import javax.inject.Provider;

import dagger.internal.Factory;

import org.jetbrains.annotations.NotNull;

public final class CompositeProvider implements Factory {

    @NotNull
    private final Provider<EldeZo> bookedEldeZoProvider;

    @NotNull
    private final Provider<GetUserProfileAction> getUserProfileActionProvider;

    public CompositeProvider(
            @NotNull Provider<EldeZo> eldeZoProvider,
            @NotNull Provider<GetUserProfileAction> userProfileProvider) {
        this.bookedEldeZoProvider = eldeZoProvider;
        this.getUserProfileActionProvider = userProfileProvider;
    }

    @NotNull
    public static InitialDataLoader create(
            @NotNull EldeZo eldeZo,
            @NotNull GetUserProfileAction getUserProfileAction) {
        return new InitialDataLoader(eldeZo, getUserProfileAction);
    }

    @NotNull
    public static CompositeProvider of(
            @NotNull Provider<EldeZo> eldeZoProvider,
            @NotNull Provider<GetUserProfileAction> userProfileProvider) {
        return new CompositeProvider(eldeZoProvider, userProfileProvider);
    }

    @Override
    @NotNull
    public InitialDataLoader get() {
        // Resolves the EldeZo provider first, then the profile provider, and repeats both lookups
        // on every call.
        return create(bookedEldeZoProvider.get(), getUserProfileActionProvider.get());
    }
}
