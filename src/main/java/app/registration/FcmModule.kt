/*
 * Wires FCM registration for Dagger: a RegistrationController built from a persisted value, a
 * device registration service and a token provider, plus a MessagingListener and a TokenSyncer
 * that both act on a RegistrationController.
 */
package app.registration

import android.content.SharedPreferences
import app.api.ApiService
import app.messaging.MessagingListener
import app.prefs.PersistedValues
import app.userprofile.UserProfileRepository
import dagger.Module
import dagger.Provides

@Module
class FcmModule {
    @Provides
    internal fun provideMessaging(stateRepo: RegistrationController): MessagingListener {
        return FcmTokenListener(stateRepo)
    }

    @Provides
    internal fun provideRepository(preferences: SharedPreferences, iokiService: ApiService): RegistrationController {
        // Registration status is stored in the given preferences under the key fcmTokenState;
        // FcmTokenStateStore reads it once when it is built.
        val persistedValue = PersistedValues.create(preferences, "fcmTokenState")
        return FcmTokenStateStore(
            PersistedRegistrationState(persistedValue),
            DeviceRegistrationService(iokiService),
            FcmTokenProvider()
        )
    }

    @Provides
    internal fun provideSyncer(
        userProfileRepository: UserProfileRepository,
        tokenStateRepository: RegistrationController
    ): TokenSyncer {
        return FcmTokenSyncer(userProfileRepository, tokenStateRepository)
    }
}
