/*
 * Builds a UserProfileUpdater for Dagger from three injected providers: an ApiService, a
 * UserProfileRepository and a GetUserProfileAction. The static create and newInstance methods let
 * callers wire the factory or build the object directly. get() pulls each dependency from its
 * provider and hands it to newInstance.
 */
package app.onboarding2;

import app.api.ApiService;
import app.user.GetUserProfileAction;
import app.userprofile.UserProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CardPaymentFactory implements Factory {
    private final Provider supplier;
    private final Provider secondSupplier;
    private final Provider thirdSupplier;

    public CardPaymentFactory(Provider provider, Provider provider2, Provider provider3) {
        this.supplier = provider;
        this.secondSupplier = provider2;
        this.thirdSupplier = provider3;
    }

    public static CardPaymentFactory create(Provider factory, Provider factory2, Provider factory3) {
        return new CardPaymentFactory(factory, factory2, factory3);
    }

    public static UserProfileUpdater newInstance(ApiService apiService, UserProfileRepository userProfileRepository2, GetUserProfileAction getUserProfileAction) {
        return new UserProfileUpdater(apiService, userProfileRepository2, getUserProfileAction);
    }

    /**
     * Each call builds a new UserProfileUpdater. The casts throw ClassCastException if a provider
     * is wired in the wrong position.
     */
    @Override
    public UserProfileUpdater get() {
        return newInstance(
                (ApiService) this.supplier.get(),
                (UserProfileRepository) this.secondSupplier.get(),
                (GetUserProfileAction) this.thirdSupplier.get()
        );
    }
}
