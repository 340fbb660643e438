/*
 * Dagger factory that builds BootstrapSignUpProfileAction from a BootstrapRepository and a
 * GetUserProfileAction. get() reads both providers on each call and hands them to the static
 * newInstance, producing a new action every time. create wraps the providers into a factory
 * instance.
 */
package app.onboarding2;

import app.bootstrap.BootstrapRepository;
import app.user.GetUserProfileAction;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TransferFactory implements Factory {
    private final Provider supplier;
    private final Provider secondSupplier;

    public TransferFactory(Provider provider, Provider provider2) {
        this.supplier = provider;
        this.secondSupplier = provider2;
    }

    public static TransferFactory create(Provider factory, Provider factory2) {
        return new TransferFactory(factory, factory2);
    }

    public static BootstrapSignUpProfileAction newInstance(BootstrapRepository bootstrapRepository,
                                                           GetUserProfileAction getUserProfileAction) {
        return new BootstrapSignUpProfileAction(bootstrapRepository, getUserProfileAction);
    }

    /**
     * The first provider must yield the repository and the second the profile action, otherwise a
     * cast here throws.
     */
    @Override
    public BootstrapSignUpProfileAction get() {
        return newInstance(
                (BootstrapRepository) this.supplier.get(),
                (GetUserProfileAction) this.secondSupplier.get()
        );
    }
}
