package app.onboarding2;

import app.api.ApiService;
import app.user.GetUserProfileAction;
import app.userprofile.UserProfileRepository2;

import Jh.a_2;

import dagger.internal.Factory;

/**
 * Dagger factory for UserProfileUpdater with three suppliers that must stay in this order.
 */
public final class CardPaymentFactory implements Factory {
    private final a_2 supplier;
    private final a_2 secondSupplier;
    private final a_2 thirdSupplier;

    public CardPaymentFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.supplier = provider;
        this.secondSupplier = provider2;
        this.thirdSupplier = provider3;
    }

    public static CardPaymentFactory create(a_2 factory, a_2 factory2, a_2 factory3) {
        return new CardPaymentFactory(factory, factory2, factory3);
    }

    public static UserProfileUpdater newInstance(ApiService apiService, UserProfileRepository2 userProfileRepository2, GetUserProfileAction getUserProfileAction) {
        return new UserProfileUpdater(apiService, userProfileRepository2, getUserProfileAction);
    }

    @Override
    public UserProfileUpdater get() {
        // Suppliers are read in declaration order; swapping them fails at the cast, not at compile
        // time.
        return newInstance(
                (ApiService) this.supplier.get(),
                (UserProfileRepository2) this.secondSupplier.get(),
                (GetUserProfileAction) this.thirdSupplier.get()
        );
    }
}
