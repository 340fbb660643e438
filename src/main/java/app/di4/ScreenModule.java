/*
 * Static provider that builds the PhoneNumberViewModel by handing all five dependencies to
 * PhoneNumberViewModelProvider.createViewModel.
 */
package app.di4;

import app.login.CodeVerifier;
import app.verification.Modifier;
import app.verification.PhoneVerificationResult;

import java.util.Optional;
import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ScreenModule implements Factory {
    public static PhoneNumberViewModel provideScreen(PhoneNumberViewModelProvider instance, Optional optionalAccount, Modifier clientInfoData, PhoneVerificationResult verificationRepository, CodeVerifier codeVerifier, Set features) {
        // A null from createViewModel makes checkNotNullFromProvides throw NullPointerException,
        // so AppComponent's getScreen never returns null.
        return (PhoneNumberViewModel) Preconditions.checkNotNullFromProvides(
                instance.createViewModel(optionalAccount, clientInfoData, verificationRepository, codeVerifier, features)
        );
    }
}
