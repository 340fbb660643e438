package app.onboarding2;

import app.bootstrap.BootstrapRepository;
import app.user.GetUserProfileAction;

import Jh.a_2;

import dagger.internal.Factory;

/**
 * Dagger factory for BootstrapSignUpProfileAction; supplier order must match the constructor.
 */
public final class TransferFactory implements Factory {
    private final a_2 supplier;
    private final a_2 secondSupplier;

    public TransferFactory(a_2 provider, a_2 provider2) {
        this.supplier = provider;
        this.secondSupplier = provider2;
    }

    public static TransferFactory create(a_2 factory, a_2 factory2) {
        return new TransferFactory(factory, factory2);
    }

    public static BootstrapSignUpProfileAction newInstance(BootstrapRepository bootstrapRepository,
                                                           GetUserProfileAction getUserProfileAction) {
        return new BootstrapSignUpProfileAction(bootstrapRepository, getUserProfileAction);
    }

    @Override
    public BootstrapSignUpProfileAction get() {
        // First supplier gives the repository, second the profile action; swapped suppliers fail
        // at runtime.
        return newInstance(
                (BootstrapRepository) this.supplier.get(),
                (GetUserProfileAction) this.secondSupplier.get()
        );
    }
}
